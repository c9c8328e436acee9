/*
 * Plain bean for the do-not-disturb change event: status holds the on or off value and type its
 * kind.
 */
package com.torrorio.joya.base.model.common;

/**
 * Event posted on "jy_change_disturb_mode": the do-not-disturb switch (1 on, 0 off) and its type,
 * reported to the server by the main screen.
 */
public class JoyaChangeDisturbMode {
    private int status;
    /**
     * Posted together with status so that the main screen can send both values to the server.
     */
    private int type;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
