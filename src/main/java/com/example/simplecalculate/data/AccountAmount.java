/*
 * Carries a group key, its cents total and a timestamp as public fields with no behaviour.
 */
package com.example.simplecalculate.data;

/**
 * One row of a grouped ledger query: the group (a date such as "2024-05" or a category code) and
 * the summed money of that group, in cents.
 */
public class AccountAmount {
    public String name;
    public long amount;
    public long timestamp;
}
