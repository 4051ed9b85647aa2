/*
 * Pairs a comparison operator with a typed value; NOT_EQUAL is the only operator defined.
 */
package com.ralravo.dss.husqiot.common.message.payload.request;

public class WriteCondition<T> {
    private ConditionOperator operator;
    private T value;

    /**
     * Package-private, so only same-package code or reflection can create an empty condition.
     */
    WriteCondition() {
    }

    public WriteCondition(ConditionOperator operator, T value) {
        this.operator = operator;
        this.value = value;
    }

    public ConditionOperator getOperator() {
        return operator;
    }

    public T getValue() {
        return value;
    }

    public enum ConditionOperator {
        NOT_EQUAL
    }
}
