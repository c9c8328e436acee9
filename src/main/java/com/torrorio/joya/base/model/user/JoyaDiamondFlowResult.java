/*
 * Wraps a list of JoyaDiamondFlow records; the list is kept and returned as given, and is null
 * until set.
 */
package com.torrorio.joya.base.model.user;

import java.util.List;

public class JoyaDiamondFlowResult {
    private List<JoyaDiamondFlow> flows;

    public List<JoyaDiamondFlow> getFlows() {
        return flows;
    }

    public void setFlows(List<JoyaDiamondFlow> flows) {
        this.flows = flows;
    }


}
