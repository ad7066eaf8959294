/*
 * Top-level store data: version and id, plus lists of flags, cards and hot entries that start as
 * empty lists rather than null.
 */
package com.veldevio.pythoncal.store.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class StoreModel {
    public int version;
    public String id;
    public ArrayList<StoreFlagNav> storeFlags = new ArrayList<>();
    public ArrayList<CalCardModel> cardModels = new ArrayList<>();
    public ArrayList<CalData> hotList = new ArrayList<>();
}
