/*
 * Holds one recorded coordinate point with its local and WGS84 coordinates, elevation, accuracy,
 * grouping, photo and notes data, mapped to JSON keys through Gson annotations. Each numeric
 * coordinate or elevation setter also overwrites the matching text field with String.valueOf of
 * the number. The text setters change only the text, so whichever setter runs last decides the
 * text value. The query task in this package builds instances with the no-argument constructor and
 * fills the fields through these setters row by row.
 */
package app.location.data;

import com.google.gson.annotations.SerializedName;

public final class LocationPoint {

    /**
     * Starts at -1 rather than 0 until setAccuracy runs; the query task overwrites it from the
     * accuracy column.
     */
    @SerializedName("accuracy")
    private double accuracy = -1.0D;
    /**
     * False from the no-argument constructor, true from the (lng, lat) constructor, and otherwise
     * whatever setAlterFlag last stored.
     */
    @SerializedName("alterFlag")
    private boolean alterFlag;
    @SerializedName("datetime")
    private String datetime;
    @SerializedName("elevation")
    private double elevation;
    @SerializedName("elevationStr")
    private String elevationStr;
    @SerializedName("gpsStatus")
    private int gpsStatus;
    @SerializedName("groupId")
    private long groupId;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("id")
    private long id;
    /**
     * Each SerializedName key equals its field name, so the JSON key stays fixed if a field is
     * renamed in Java but its annotation is not.
     */
    @SerializedName("lat")
    private double lat;

    public final String getGroupName() {
        return groupName;
    }

    public final String getLatStr() {
        return latStr;
    }

    public final String getLngStr() {
        return lngStr;
    }

    public final void setGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public final void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public final void setId(long id) {
        this.id = id;
    }

    /**
     * Keeps latStr in step: setLat(31.23) makes latStr "31.23"; a later setLatStr call replaces
     * that text without touching lat.
     */
    public final void setLat(double lat) {
        this.latStr = String.valueOf(lat);
        this.lat = lat;
    }

    public final void setLatStr(String latStr) {
        this.latStr = latStr;
    }

    /**
     * Same pairing as setLat: setLng(121.47) stores lngStr "121.47".
     */
    public final void setLng(double lng) {
        this.lngStr = String.valueOf(lng);
        this.lng = lng;
    }

    public final void setLngStr(String lngStr) {
        this.lngStr = lngStr;
    }

    public final void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public final void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public final void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public final void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setWgs84Accuracy(double wgs84Accuracy) {
        this.wgs84Accuracy = wgs84Accuracy;
    }

    /**
     * Like the other numeric setters, this one rewrites wgs84strElevation; 12.0 becomes "12.0"
     * because String.valueOf of a double keeps the decimal part.
     */
    public final void setWgs84elevation(double wgs84elevation) {
        this.wgs84strElevation = String.valueOf(wgs84elevation);
        this.wgs84elevation = wgs84elevation;
    }

    public final void setWgs84lat(double wgs84lat) {
        this.wgs84strLat = String.valueOf(wgs84lat);
        this.wgs84lat = wgs84lat;
    }

    public final void setWgs84lng(double wgs84lng) {
        this.wgs84strLng = String.valueOf(wgs84lng);
        this.wgs84lng = wgs84lng;
    }

    public final void setWgs84strElevation(String wgs84strElevation) {
        this.wgs84strElevation = wgs84strElevation;
    }

    public final void setWgs84strLat(String wgs84strLat) {
        this.wgs84strLat = wgs84strLat;
    }

    public final void setWgs84strLng(String wgs84strLng) {
        this.wgs84strLng = wgs84strLng;
    }

    @Override
    public final String toString() {
        // Yields longitude first, then latitude, joined by a comma with no space: lng 121.47 and
        // lat 31.23 give "121.47,31.23".
        return this.lng + "," + this.lat;
    }

    @SerializedName("latStr")
    private String latStr;
    @SerializedName("lng")
    private double lng;
    @SerializedName("lngStr")
    private String lngStr;
    @SerializedName("locationName")
    private String locationName;
    @SerializedName("name")
    private String name;
    @SerializedName("notes")
    private String notes;
    @SerializedName("photoName")
    private String photoName;
    @SerializedName("photoPath")
    private String photoPath;
    @SerializedName("projectName")
    private String projectName;
    @SerializedName("tagType")
    private int tagType;
    @SerializedName("timestamp")
    private long timestamp;
    /**
     * Defaults to -1 like accuracy until setWgs84Accuracy runs.
     */
    @SerializedName("wgs84Accuracy")
    private double wgs84Accuracy = -1.0D;
    @SerializedName("wgs84elevation")
    private double wgs84elevation;
    @SerializedName("wgs84lat")
    private double wgs84lat;
    @SerializedName("wgs84lng")
    private double wgs84lng;
    @SerializedName("wgs84strElevation")
    private String wgs84strElevation;
    @SerializedName("wgs84strLat")
    private String wgs84strLat;
    @SerializedName("wgs84strLng")
    private String wgs84strLng;

    public final void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public final double getAccuracy() {
        return this.accuracy;
    }

    public final boolean isAlterFlag() {
        return this.alterFlag;
    }

    public final void setAlterFlag(boolean alterFlag) {
        this.alterFlag = alterFlag;
    }

    public final String getDatetime() {
        return this.datetime;
    }

    public final void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public final double getElevation() {
        return this.elevation;
    }

    /**
     * Also rewrites elevationStr, as setLat does for latStr.
     */
    public final void setElevation(double elevation) {
        this.elevationStr = String.valueOf(elevation);
        this.elevation = elevation;
    }

    public final String getElevationStr() {
        return this.elevationStr;
    }

    public final void setElevationStr(String elevationStr) {
        this.elevationStr = elevationStr;
    }

    public final int getGpsStatus() {
        return this.gpsStatus;
    }

    public final long getGroupId() {
        return this.groupId;
    }

    public final long getId() {
        return this.id;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() { return this.lng; }

    public final String getLocationName() {
        return this.locationName;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNotes() {
        return this.notes;
    }

    public final String getPhotoName() {
        return this.photoName;
    }

    public final String getPhotoPath() {
        return this.photoPath;
    }

    public final String getProjectName() {
        return this.projectName;
    }

    public final int getTagType() {
        return this.tagType;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final double getWgs84Accuracy() {
        return this.wgs84Accuracy;
    }

    public final double getWgs84elevation() {
        return this.wgs84elevation;
    }

    public final double getWgs84lat() {
        return this.wgs84lat;
    }

    public final double getWgs84lng() {
        return this.wgs84lng;
    }

    public final String getWgs84strElevation() {
        return this.wgs84strElevation;
    }

    public final String getWgs84strLat() {
        return this.wgs84strLat;
    }

    public final String getWgs84strLng() {
        return this.wgs84strLng;
    }

    /**
     * Leaves every other field at its default, including the -1 accuracies and the null text
     * fields, for callers that fill the point through setters.
     */
    public LocationPoint() {
        alterFlag = false;
    }

    /**
     * Assigns lng and lat directly rather than through setLng and setLat, so lngStr and latStr
     * stay null while toString still prints the pair; alterFlag is set to true.
     */
    public LocationPoint(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
        this.alterFlag = true;
    }

}
