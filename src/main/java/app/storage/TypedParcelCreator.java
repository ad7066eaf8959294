package app.storage;

import app.async.BinderHolder;
import app.async.BinderProxy;
import app.async.Callback2;
import app.async.Constants;
import app.config.ConfigOptions;
import widgets.LatLngRecord;
import widgets.LoanTotalData;
import app.location.LatLng;
import app.location.LocationRecord;
import app.location.LocationRequestConfig;
import app.parcel.ParcelableIntHolder;
import app.state.ParcelableIntRecord;
import app.stats.SavedRecord;
import app.util.StatusMapper;

import android.location.Location;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.a_2;

import androidx.recyclerview.widget.A0_2;
import androidx.recyclerview.widget.B0_2;
import androidx.recyclerview.widget.J_2;
import androidx.versionedparcelable.ParcelImpl;

import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;
import com.veldevio.pythoncal.data.ScriptData;
import com.google.android.material.datepicker.b_2;
import com.google.android.material.datepicker.d_2;
import com.google.android.material.datepicker.n_2;

import java.util.HashMap;

/**
 * One creator serves many parcelable types. type picks the branch in both methods, so the same
 * number must mean the same class in each. Any value outside 0 to 28 falls to the default branch.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
        public final int type;

        public TypedParcelCreator(int i) {
            this.type = i;
        }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Callback2 callback;
        // z is never reassigned, so each "? false : z" below is a plain boolean test of the value
        // just read.
        boolean z = true;
        switch (this.type) {
            case 0:
                return new ScriptData(parcel);
            case 1:
                return new ParcelImpl(parcel);
            case 2:
                // The constructor consumes its share of the parcel first and value is read after
                // it, so the writer must put value last.
                ParcelableIntHolder parcelableIntHolder = new ParcelableIntHolder(parcel);
                parcelableIntHolder.value = (Integer) parcel.readValue(ParcelableIntHolder.class.getClassLoader());
                return parcelableIntHolder;
            case 3:
                // Every read below must follow the writer's order field for field. Booleans in
                // this record travel as one byte each, with nonzero meaning true.
                ConfigOptions configOptions = new ConfigOptions();
                configOptions.enabled = true;
                configOptions.autoStart = true;
                configOptions.priority = 102;
                configOptions.ongoing = true;
                configOptions.retryCount = 3;
                configOptions.vibrate = true;
                configOptions.cancelable = true;
                configOptions.silent = false;
                configOptions.name = parcel.readString();
                configOptions.title = parcel.readString();
                configOptions.content = parcel.readString();
                configOptions.enabled = parcel.readByte() != 0;
                configOptions.autoStart = parcel.readByte() != 0;
                configOptions.interval = parcel.readInt();
                configOptions.priority = parcel.readInt();
                configOptions.channelId = parcel.readString();
                configOptions.channelName = parcel.readString();
                configOptions.iconName = parcel.readString();
                configOptions.ongoing = parcel.readByte() != 0;
                configOptions.retryCount = parcel.readInt();
                configOptions.vibrate = parcel.readByte() != 0;
                configOptions.sound = parcel.readByte() != 0;
                configOptions.persistent = parcel.readByte() != 0;
                // color is boxed because readValue can also carry a null.
                configOptions.color = (Integer) parcel.readValue(Integer.class.getClassLoader());
                // The map size comes before the pairs. Zero gives an empty map, and a negative
                // size makes the HashMap constructor throw. A repeated key keeps its last value.
                int readInt = parcel.readInt();
                configOptions.extras = new HashMap(readInt);
                for (int i = 0; i < readInt; i++) {
                    String readString = parcel.readString();
                    String readString2 = parcel.readString();
                    configOptions.extras.put(readString, readString2);
                }
                configOptions.cancelable = parcel.readByte() != 0;
                configOptions.silent = parcel.readByte() != 0;
                configOptions.tag = parcel.readString();
                return configOptions;
            case 4:
                return new DateData(parcel);
            case 5:
                ParcelableIntRecord parcelableIntRecord = new ParcelableIntRecord(parcel);
                parcelableIntRecord.value = parcel.readInt();
                return parcelableIntRecord;
            case 6:
                LatLngRecord latLngRecord = new LatLngRecord();
                latLngRecord.index = parcel.readInt();
                latLngRecord.amount = parcel.readDouble();
                latLngRecord.principal = parcel.readDouble();
                latLngRecord.interest = parcel.readDouble();
                latLngRecord.balance = parcel.readDouble();
                return latLngRecord;
            case 7:
                LoanTotalData loanTotalData = new LoanTotalData();
                loanTotalData.loanType = parcel.readInt();
                loanTotalData.loanAmount = parcel.readDouble();
                loanTotalData.loanRate = parcel.readDouble();
                loanTotalData.firstPayment = parcel.readDouble();
                loanTotalData.years = parcel.readInt();
                loanTotalData.totalInterest = parcel.readDouble();
                loanTotalData.totalPayment = parcel.readDouble();
                return loanTotalData;
            case 8:
                SavedRecord savedRecord = new SavedRecord();
                savedRecord.title = parcel.readString();
                savedRecord.content = parcel.readString();
                savedRecord.category = parcel.readString();
                savedRecord.source = parcel.readString();
                savedRecord.extra = parcel.readString();
                savedRecord.id = parcel.readLong();
                savedRecord.createTime = parcel.readLong();
                savedRecord.updateTime = parcel.readLong();
                savedRecord.duration = parcel.readLong();
                savedRecord.note = parcel.readString();
                return savedRecord;
            case 9:
                // The embedded Location is parsed first with its own creator, so its bytes must
                // come before the extra fields.
                LocationRecord locationRecord = new LocationRecord((Location) Location.CREATOR.createFromParcel(parcel));
                locationRecord.province = parcel.readString();
                locationRecord.city = parcel.readString();
                locationRecord.district = parcel.readString();
                locationRecord.cityCode = parcel.readString();
                locationRecord.adCode = parcel.readString();
                locationRecord.address = parcel.readString();
                locationRecord.country = parcel.readString();
                locationRecord.road = parcel.readString();
                locationRecord.locationType = parcel.readInt();
                locationRecord.poiName = parcel.readString();
                locationRecord.aoiName = parcel.readString();
                // Booleans in this record travel as full ints, not as bytes as in case 3. Reading
                // the wrong width would shift every later read.
                locationRecord.offset = parcel.readInt() != 0;
                locationRecord.fixLastLocation = parcel.readInt() != 0;
                // Latitude and longitude are not next to each other: errorInfo and errorCode sit
                // between them in the stream.
                locationRecord.latitudeValue = parcel.readDouble();
                locationRecord.errorInfo = parcel.readString();
                locationRecord.errorCode = parcel.readInt();
                locationRecord.longitudeValue = parcel.readDouble();
                locationRecord.mock = parcel.readInt() == 0 ? false : z;
                locationRecord.street = parcel.readString();
                locationRecord.streetNumber = parcel.readString();
                locationRecord.description = parcel.readString();
                locationRecord.locationDetail = parcel.readString();
                locationRecord.satellites = parcel.readInt();
                locationRecord.gpsAccuracyStatus = parcel.readInt();
                locationRecord.buildingId = parcel.readString();
                locationRecord.floor = parcel.readString();
                locationRecord.coordType = parcel.readString();
                locationRecord.trustedLevel = parcel.readInt();
                locationRecord.conScenario = parcel.readInt();
                return locationRecord;
            case 10:
                LocationRequestConfig locationRequestConfig = new LocationRequestConfig(0);
                locationRequestConfig.interval = 2000L;
                locationRequestConfig.httpTimeout = 30000;
                locationRequestConfig.onceLocation = false;
                locationRequestConfig.needAddress = true;
                locationRequestConfig.wifiActiveScan = true;
                locationRequestConfig.wifiScan = true;
                locationRequestConfig.killProcess = true;
                locationRequestConfig.locationMode = 3;
                locationRequestConfig.mockEnabled = false;
                locationRequestConfig.onceLocationLatest = false;
                locationRequestConfig.locationCacheEnabled = true;
                locationRequestConfig.offset = true;
                locationRequestConfig.sensorEnabled = false;
                locationRequestConfig.beidouFirst = false;
                locationRequestConfig.restartEnabled = true;
                locationRequestConfig.gpsFirstTimeout = 30000L;
                locationRequestConfig.cacheTimeout = 30000L;
                locationRequestConfig.geoLanguage = 1;
                locationRequestConfig.scanInterval = 1500;
                locationRequestConfig.cacheInterval = 21600000;
                locationRequestConfig.fastFirstLocation = false;
                locationRequestConfig.wifiRequired = true;
                locationRequestConfig.distanceFilter = 0.0F;
                locationRequestConfig.purpose = 0;
                locationRequestConfig.interval = parcel.readLong();
                locationRequestConfig.httpTimeout = parcel.readLong();
                locationRequestConfig.onceLocation = parcel.readByte() != 0;
                locationRequestConfig.needAddress = parcel.readByte() != 0;
                locationRequestConfig.wifiActiveScan = parcel.readByte() != 0;
                locationRequestConfig.wifiScan = parcel.readByte() != 0;
                locationRequestConfig.killProcess = parcel.readByte() != 0;
                // An index of -1 marks an absent choice and restores a fixed fallback, so -1 here
                // gives 3 and 0 gives the first entry of StatusMapper.values(3). An index outside
                // the array throws ArrayIndexOutOfBoundsException.
                int readInt2 = parcel.readInt();
                locationRequestConfig.locationMode = readInt2 == -1 ? 3 : StatusMapper.values(3)[readInt2];
                locationRequestConfig.mockEnabled = parcel.readByte() != 0;
                locationRequestConfig.onceLocationLatest = parcel.readByte() != 0;
                // fastFirstLocation and wifiRequired are read here, before locationCacheEnabled,
                // which is not the order the defaults above list them in.
                locationRequestConfig.fastFirstLocation = parcel.readByte() != 0;
                locationRequestConfig.wifiRequired = parcel.readByte() != 0;
                locationRequestConfig.locationCacheEnabled = parcel.readByte() != 0;
                locationRequestConfig.offset = parcel.readByte() != 0;
                locationRequestConfig.sensorEnabled = parcel.readByte() != 0;
                locationRequestConfig.beidouFirst = parcel.readByte() != 0;
                locationRequestConfig.restartEnabled = parcel.readByte() != 0;
                locationRequestConfig.gpsFirstTimeout = parcel.readLong();
                int readInt3 = parcel.readInt();
                LocationRequestConfig.protocol = readInt3 == -1 ? 1 : StatusMapper.values(2)[readInt3];
                int readInt4 = parcel.readInt();
                locationRequestConfig.geoLanguage = readInt4 == -1 ? 1 : StatusMapper.values(3)[readInt4];
                // distanceFilter is a float and cacheTimeout is a long read at the very end. The
                // writer must match both widths.
                locationRequestConfig.distanceFilter = parcel.readFloat();
                int readInt5 = parcel.readInt();
                locationRequestConfig.purpose = readInt5 == -1 ? 0 : StatusMapper.values(3)[readInt5];
                LocationRequestConfig.alwaysScanWifi = parcel.readByte() == 0 ? false : z;
                locationRequestConfig.cacheTimeout = parcel.readLong();
                return locationRequestConfig;
            case 11:
                // The coordinates start at 0.0 and are then read as latitude, then longitude.
                LatLng latLng = new LatLng();
                latLng.latitude = 0.0;
                latLng.longitude = 0.0;
                latLng.latitude = parcel.readDouble();
                latLng.longitude = parcel.readDouble();
                return latLng;
            case 12:
                return new FavoriteHistoryData(parcel);
            case 13:
                return new MediaBrowserCompat$MediaItem(parcel);
            case 14:
                // A null description from the framework creator gives a null result rather than an
                // empty item.
                MediaDescription mediaDescription = (MediaDescription) MediaDescription.CREATOR.createFromParcel(parcel);
                if (mediaDescription == null) {
                    return null;
                }
                Bundle extras = mediaDescription.getExtras();
                Uri uri = null;
                if (extras != null) {
                    // The class loader must be set before getParcelable, because bundle contents
                    // are unparceled with it on first access.
                    extras.setClassLoader(a_2.class.getClassLoader());
                    uri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                }
                // A URI found in the extras takes precedence over the description's own media URI.
                // The helper keys are stripped so callers see only their own extras.
                if (uri != null) {
                    // a bundle holding only the media URI and the null flag stood for no extras
                    if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                        extras = null;
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI");
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                    }
                }
                // The framework URI is used only when the extras held none.
                if (uri == null) {
                    uri = mediaDescription.getMediaUri();
                }
                MediaDescriptionCompat descriptionCompat = new MediaDescriptionCompat(mediaDescription.getMediaId(),
                        mediaDescription.getTitle(), mediaDescription.getSubtitle(), mediaDescription.getDescription(),
                        mediaDescription.getIconBitmap(), mediaDescription.getIconUri(), extras, uri);
                descriptionCompat.i = mediaDescription;
                return descriptionCompat;
            case 15:
                return new MediaMetadataCompat(parcel);
            case 16:
                // Java evaluates arguments left to right, so the int is read before the float,
                // which matches the write order.
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 17:
                return new MediaSessionCompat$QueueItem(parcel);
            case 18:
                MediaSessionCompat$ResultReceiverWrapper mediaSessionCompat$ResultReceiverWrapper = new MediaSessionCompat$ResultReceiverWrapper();
                mediaSessionCompat$ResultReceiverWrapper.a = (ResultReceiver) ResultReceiver.CREATOR.createFromParcel(parcel);
                return mediaSessionCompat$ResultReceiverWrapper;
            case 19:
                return new MediaSessionCompat$Token(parcel.readParcelable(null));
            case 20:
                ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo();
                // The read order is a, c, d, e, b, not alphabetical. It must mirror the writer.
                parcelableVolumeInfo.a = parcel.readInt();
                parcelableVolumeInfo.c = parcel.readInt();
                parcelableVolumeInfo.d = parcel.readInt();
                parcelableVolumeInfo.e = parcel.readInt();
                parcelableVolumeInfo.b = parcel.readInt();
                return parcelableVolumeInfo;
            case 21:
                return new PlaybackStateCompat(parcel);
            case 22:
                J_2 savedState = new J_2();
                savedState.a = parcel.readInt();
                savedState.b = parcel.readInt();
                // The flag is written as an int: only 1 means true, and any other value means
                // false.
                savedState.c = parcel.readInt() != 1 ? false : z;
                return savedState;
            case 23:
                A0_2 spanItem = new A0_2();
                spanItem.a = parcel.readInt();
                spanItem.b = parcel.readInt();
                spanItem.d = parcel.readInt() != 1 ? false : z;
                // A zero or negative length skips the array and leaves it unset. readIntArray then
                // checks its own length prefix against the array size and throws on a mismatch.
                int readInt6 = parcel.readInt();
                if (readInt6 > 0) {
                    spanItem.c = new int[readInt6];
                    parcel.readIntArray(spanItem.c);
                }
                return spanItem;
            case 24:
                B0_2 gridState = new B0_2();
                gridState.a = parcel.readInt();
                gridState.b = parcel.readInt();
                gridState.c = parcel.readInt();
                // Counts c and e double as array lengths, and each array is read only for a
                // positive count. For example, c = 3 reads a three-element array, while c = 0
                // reads nothing more for it.
                if (gridState.c > 0) {
                    gridState.d = new int[gridState.c];
                    parcel.readIntArray(gridState.d);
                }
                gridState.e = parcel.readInt();
                if (gridState.e > 0) {
                    gridState.f = new int[gridState.e];
                    parcel.readIntArray(gridState.f);
                }
                // Each flag is true only for 1.
                gridState.h = parcel.readInt() == 1;
                gridState.i = parcel.readInt() == 1;
                gridState.j = parcel.readInt() != 1 ? false : z;
                // The list comes last and uses the class loader of A0_2 so that its elements can
                // be recreated.
                gridState.g = parcel.readArrayList(A0_2.class.getClassLoader());
                return gridState;
            case 25:
                BinderHolder binderHolder = new BinderHolder();
                // A null binder gives a null callback. In the same process the local Callback2 is
                // used directly; otherwise the binder is wrapped in a proxy.
                IBinder readStrongBinder = parcel.readStrongBinder();
                int code = Constants.code;
                if (readStrongBinder == null) {
                    callback = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(Callback2.DESCRIPTOR);
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof Callback2)) {
                        BinderProxy binderProxy = new BinderProxy();
                        callback = binderProxy;
                        binderProxy.remote = readStrongBinder;
                    } else {
                        callback = (Callback2) queryLocalInterface;
                    }
                }
                binderHolder.callback = callback;
                return binderHolder;
            case 26:
                return new CountdownData(parcel);
            case 27:
                return new DataBaseCalculate(parcel);
            case 28:
                // The read order is start, end, openAt, validator, but the constructor takes
                // validator before openAt. Keep both orders as they are.
                n_2 start = (n_2) parcel.readParcelable(n_2.class.getClassLoader());
                n_2 end = (n_2) parcel.readParcelable(n_2.class.getClassLoader());
                n_2 openAt = (n_2) parcel.readParcelable(n_2.class.getClassLoader());
                d_2 validator = (d_2) parcel.readParcelable(d_2.class.getClassLoader());
                int readInt7 = parcel.readInt();
                return new b_2(start, end, validator, openAt, readInt7);
            default:
                // Every type not matched above, including negative ones, builds a d_2 from one
                // long.
                return new d_2(parcel.readLong());
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new ScriptData[size];
            case 1:
                return new ParcelImpl[size];
            case 2:
                return new ParcelableIntHolder[size];
            case 3:
                return new ConfigOptions[size];
            case 4:
                return new DateData[size];
            case 5:
                return new ParcelableIntRecord[size];
            case 6:
                return new LatLngRecord[size];
            case 7:
                return new LoanTotalData[size];
            case 8:
                return new SavedRecord[size];
            case 9:
                return new LocationRecord[size];
            case 10:
                return new LocationRequestConfig[size];
            case 11:
                return new LatLng[size];
            case 12:
                return new FavoriteHistoryData[size];
            case 13:
                return new MediaBrowserCompat$MediaItem[size];
            case 14:
                return new MediaDescriptionCompat[size];
            case 15:
                return new MediaMetadataCompat[size];
            case 16:
                return new RatingCompat[size];
            case 17:
                return new MediaSessionCompat$QueueItem[size];
            case 18:
                return new MediaSessionCompat$ResultReceiverWrapper[size];
            case 19:
                return new MediaSessionCompat$Token[size];
            case 20:
                return new ParcelableVolumeInfo[size];
            case 21:
                return new PlaybackStateCompat[size];
            case 22:
                return new J_2[size];
            case 23:
                return new A0_2[size];
            case 24:
                return new B0_2[size];
            case 25:
                return new BinderHolder[size];
            case 26:
                return new CountdownData[size];
            case 27:
                return new DataBaseCalculate[size];
            case 28:
                return new b_2[size];
            default:
                return new d_2[size];
        }
    }
}
