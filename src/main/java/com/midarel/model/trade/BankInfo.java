/*
 * Pairs a bank id with its display name, both plain strings.
 */
package com.midarel.model.trade;

/**
 * A bank (id, name) for the bank choosers.
 */
public class BankInfo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves both fields null for setter-based filling; the second constructor sets both at once.
     */
    public BankInfo() {
    }

    public BankInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
