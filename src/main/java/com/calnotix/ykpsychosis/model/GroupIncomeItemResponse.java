/*
 * One income record of a group: amount, a type code with its name, and creation time, all strings
 * with the amount left unparsed.
 */
package com.calnotix.ykpsychosis.model;

public class GroupIncomeItemResponse {
    public String amount;
    public String type;
    public String typeName;
    public String creatTime;

    @Override
    public String toString() {
        return "GroupIncomeItemResponse{" +
                "amount='" + amount + '\'' +
                ", type='" + type + '\'' +
                ", typeName='" + typeName + '\'' +
                ", creatTime='" + creatTime + '\'' +
                '}';
    }
}
