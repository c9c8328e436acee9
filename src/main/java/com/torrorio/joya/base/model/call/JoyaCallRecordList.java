/*
 * Wraps a list of call records; the setter keeps the given list itself, so later changes to that
 * list show through the getter.
 */
package com.torrorio.joya.base.model.call;

import java.util.List;

public class JoyaCallRecordList {

    private List<JoyaCallRecord> callRecords;

    public List<JoyaCallRecord> getCallRecords() {
        return callRecords;
    }

    public void setCallRecords(List<JoyaCallRecord> callRecord) {
        this.callRecords = callRecord;
    }

}
