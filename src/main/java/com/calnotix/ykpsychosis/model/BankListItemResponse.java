/*
 * One entry of a bank list, holding nothing but its name.
 */
package com.calnotix.ykpsychosis.model;

public class BankListItemResponse {

    public String name;

    @Override
    public String toString() {
        return "BankListItemResponse{" +
                "name='" + name + '\'' +
                '}';
    }
}
