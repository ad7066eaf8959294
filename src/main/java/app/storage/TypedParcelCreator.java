/*
 * Turns Parcel data back into objects of twenty-eight classes, choosing the class by the number
 * fixed when the creator is built. Parcels carry no field names, so each branch reads values
 * strictly in sequence; an app class is read by its own Parcel constructor, by reads written out
 * here, or both, and either way the read order must match its writer call for call. Library
 * classes are handed to their library's public CREATOR. newArray uses the same numbering to build
 * arrays of the matching class, and nothing in the stream confirms the class, so a mismatched
 * number reads the bytes under the wrong layout.
 */
package app.storage;

import app.config.ConfigOptions;
import widgets.LatLngRecord;
import widgets.LoanTotalData;
import app.location.LatLng;
import locator.LocationRecord;
import locator.LocationRequestConfig;
import app.parcel.ParcelableIntHolder;
import app.state.ParcelableIntRecord;
import app.stats.SavedRecord;
import app.util.StatusMapper;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.os.ResultReceiver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.versionedparcelable.ParcelImpl;

import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.data.DataBaseCalculate;
import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;
import com.veldevio.pythoncal.data.ScriptData;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;

import java.util.HashMap;

/**
 * One creator serves many parcelable types; library types are read by their libraries' own
 * creators (a session's result-receiver wrapper and the staggered grid's span item are
 * package-private there, so only their libraries read them). type picks the branch in both
 * methods, so the same number must mean the same class in each. Any value outside 0 to 28 falls
 * to the default branch.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
        /**
         * Final, so one creator object keeps yielding the same class for its whole life.
         */
        public final int type;

        public TypedParcelCreator(int i) {
            this.type = i;
        }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Never reassigned; it only supplies the true result of the two conditional reads in cases
        // 9 and 10, making them equal to a plain nonzero test.
        boolean z = true;
        switch (this.type) {
            // Cases 0, 4, 12, 26 and 27 leave every read to the class's own Parcel constructor, so
            // the layout lives entirely in that class.
            case 0:
                return new ScriptData(parcel);
            case 1:
                // ParcelImpl wraps a versioned parcelable and is rebuilt by its own creator.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 2:
                // The constructor consumes its share of the parcel first, so this extra value must
                // be the last thing the writer wrote for the object.
                ParcelableIntHolder parcelableIntHolder = new ParcelableIntHolder(parcel);
                // readValue reads a type tag before the value, so a null written with writeValue
                // comes back as null and the Integer field can hold it.
                parcelableIntHolder.value = (Integer) parcel.readValue(ParcelableIntHolder.class.getClassLoader());
                return parcelableIntHolder;
            case 3:
                ConfigOptions configOptions = new ConfigOptions();
                configOptions.enabled = true;
                configOptions.autoStart = true;
                configOptions.priority = 102;
                configOptions.ongoing = true;
                configOptions.retryCount = 3;
                configOptions.vibrate = true;
                configOptions.cancelable = true;
                configOptions.silent = false;
                // Order is three strings, two flags, two ints, three strings, a flag, an int,
                // three flags, a nullable Integer, the map, two flags and a final string; a writer
                // must emit exactly this sequence.
                configOptions.name = parcel.readString();
                configOptions.title = parcel.readString();
                configOptions.content = parcel.readString();
                // Flags travel as one byte each; 0 reads as false and any other value as true.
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
                // Read with readValue, so color may come back null.
                configOptions.color = (Integer) parcel.readValue(Integer.class.getClassLoader());
                // The map is a count followed by that many key and value string pairs; a count of
                // 0 gives an empty map, and a negative count makes the HashMap constructor throw
                // IllegalArgumentException.
                int readInt = parcel.readInt();
                configOptions.extras = new HashMap(readInt);
                for (int i = 0; i < readInt; i++) {
                    String readString = parcel.readString();
                    // Each pair is read key first; a repeated key keeps the value of its last
                    // pair. Example: count 2 with pairs (a, 1) and (a, 2) leaves one entry, a
                    // mapped to 2.
                    String readString2 = parcel.readString();
                    configOptions.extras.put(readString, readString2);
                }
                // These two flags come after the map, so the writer has to emit them after every
                // pair.
                configOptions.cancelable = parcel.readByte() != 0;
                configOptions.silent = parcel.readByte() != 0;
                configOptions.tag = parcel.readString();
                return configOptions;
            case 4:
                return new DateData(parcel);
            case 5:
                ParcelableIntRecord parcelableIntRecord = new ParcelableIntRecord(parcel);
                // As in case 2, this int follows whatever the constructor read.
                parcelableIntRecord.value = parcel.readInt();
                return parcelableIntRecord;
            case 6:
                LatLngRecord latLngRecord = new LatLngRecord();
                latLngRecord.month = parcel.readInt();
                // The four doubles share one type, so a writer that swapped any two would raise no
                // error and would put the values into the wrong fields.
                latLngRecord.payment = parcel.readDouble();
                latLngRecord.principal = parcel.readDouble();
                latLngRecord.interest = parcel.readDouble();
                latLngRecord.balance = parcel.readDouble();
                return latLngRecord;
            case 7:
                LoanTotalData loanTotalData = new LoanTotalData();
                // The ints loanType and years sit first and fifth, between doubles, so the writer
                // must interleave them the same way.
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
                // Five strings come before the four longs and three more strings after them, so a
                // writer that grouped all strings first would shift every field after the fifth.
                savedRecord.id = parcel.readLong();
                savedRecord.createTime = parcel.readLong();
                savedRecord.updateTime = parcel.readLong();
                savedRecord.duration = parcel.readLong();
                savedRecord.note = parcel.readString();
                savedRecord.code = parcel.readString();
                savedRecord.state = parcel.readString();
                return savedRecord;
            case 9:
                // The platform Location creator reads a full Location first, and the address and
                // status fields below continue in the same parcel right after it.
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
                // Unlike cases 3 and 10, these flags are stored as ints, so the writer must use
                // writeInt for them; any nonzero int reads as true.
                locationRecord.offset = parcel.readInt() != 0;
                locationRecord.fixLastLocation = parcel.readInt() != 0;
                // latitude and longitude are not adjacent: errorInfo and errorCode sit between
                // them, and the order has to be kept as is.
                locationRecord.latitude = parcel.readDouble();
                locationRecord.errorInfo = parcel.readString();
                locationRecord.errorCode = parcel.readInt();
                locationRecord.longitude = parcel.readDouble();
                // With z always true this is the same nonzero test as the two flags above.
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
                // scanInterval and cacheInterval are never read from the parcel, so an object
                // rebuilt here always carries these two values.
                locationRequestConfig.scanInterval = 1500;
                locationRequestConfig.cacheInterval = 21600000;
                locationRequestConfig.fastFirstLocation = false;
                locationRequestConfig.wifiRequired = true;
                locationRequestConfig.distanceFilter = 0.0F;
                locationRequestConfig.purpose = 0;
                // From here on the parcel order rules, and it differs from the order of the
                // defaults above; for example fastFirstLocation is read before
                // locationCacheEnabled.
                locationRequestConfig.interval = parcel.readLong();
                locationRequestConfig.httpTimeout = parcel.readLong();
                locationRequestConfig.onceLocation = parcel.readByte() != 0;
                locationRequestConfig.needAddress = parcel.readByte() != 0;
                locationRequestConfig.wifiActiveScan = parcel.readByte() != 0;
                locationRequestConfig.wifiScan = parcel.readByte() != 0;
                locationRequestConfig.killProcess = parcel.readByte() != 0;
                int readInt2 = parcel.readInt();
                // A stored -1 means no value and yields 3; any other n picks element n of the
                // array StatusMapper.values(3) returns, so n must lie in that array's range or the
                // lookup throws ArrayIndexOutOfBoundsException. Example: 0 gives the first
                // element.
                locationRequestConfig.locationMode = readInt2 == -1 ? 3 : StatusMapper.values(3)[readInt2];
                locationRequestConfig.mockEnabled = parcel.readByte() != 0;
                locationRequestConfig.onceLocationLatest = parcel.readByte() != 0;
                locationRequestConfig.fastFirstLocation = parcel.readByte() != 0;
                locationRequestConfig.wifiRequired = parcel.readByte() != 0;
                locationRequestConfig.locationCacheEnabled = parcel.readByte() != 0;
                locationRequestConfig.offset = parcel.readByte() != 0;
                locationRequestConfig.sensorEnabled = parcel.readByte() != 0;
                locationRequestConfig.beidouFirst = parcel.readByte() != 0;
                locationRequestConfig.restartEnabled = parcel.readByte() != 0;
                locationRequestConfig.gpsFirstTimeout = parcel.readLong();
                int readInt3 = parcel.readInt();
                // protocol is static, so reading any one parcel changes it for every
                // LocationRequestConfig in the process; -1 gives 1, other values index
                // StatusMapper.values(2).
                LocationRequestConfig.protocol = readInt3 == -1 ? 1 : StatusMapper.values(2)[readInt3];
                int readInt4 = parcel.readInt();
                // Same -1 rule as locationMode, with 1 as the fallback.
                locationRequestConfig.geoLanguage = readInt4 == -1 ? 1 : StatusMapper.values(3)[readInt4];
                locationRequestConfig.distanceFilter = parcel.readFloat();
                int readInt5 = parcel.readInt();
                // Here -1 falls back to 0.
                locationRequestConfig.purpose = readInt5 == -1 ? 0 : StatusMapper.values(3)[readInt5];
                // Another static field, set for the whole class by each parcel read.
                LocationRequestConfig.alwaysScanWifi = parcel.readByte() == 0 ? false : z;
                // cacheTimeout is the final value, read after the static flag.
                locationRequestConfig.cacheTimeout = parcel.readLong();
                return locationRequestConfig;
            case 11:
                LatLng latLng = new LatLng();
                latLng.latitude = 0.0;
                latLng.longitude = 0.0;
                latLng.latitude = parcel.readDouble();
                // Latitude is read before longitude, so a writer using the other order would swap
                // them without any error.
                latLng.longitude = parcel.readDouble();
                return latLng;
            case 12:
                return new FavoriteHistoryData(parcel);
            case 13:
                // From here to case 25 the parcel goes to the library's public creator, which owns
                // the layout.
                return MediaBrowserCompat.MediaItem.CREATOR.createFromParcel(parcel);
            case 14:
                return MediaDescriptionCompat.CREATOR.createFromParcel(parcel);
            case 15:
                return MediaMetadataCompat.CREATOR.createFromParcel(parcel);
            case 16:
                return RatingCompat.CREATOR.createFromParcel(parcel);
            case 17:
                return MediaSessionCompat.QueueItem.CREATOR.createFromParcel(parcel);
            case 19:
                return MediaSessionCompat.Token.CREATOR.createFromParcel(parcel);
            case 20:
                return ParcelableVolumeInfo.CREATOR.createFromParcel(parcel);
            case 21:
                return PlaybackStateCompat.CREATOR.createFromParcel(parcel);
            case 22:
                return LinearLayoutManager.SavedState.CREATOR.createFromParcel(parcel);
            case 24:
                return StaggeredGridLayoutManager.SavedState.CREATOR.createFromParcel(parcel);
            case 25:
                return ResultReceiver.CREATOR.createFromParcel(parcel);
            case 26:
                return new CountdownData(parcel);
            case 27:
                return new DataBaseCalculate(parcel);
            case 28:
                return CalendarConstraints.CREATOR.createFromParcel(parcel);
            // Numbers 18 and 23 have no case, so like any number outside 0 to 28 they land here
            // and read a DateValidatorPointForward.
            default:
                return DateValidatorPointForward.CREATOR.createFromParcel(parcel);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Follows the same numbering as createFromParcel, so a class's arrays have that class;
        // size passes through unchanged, and for arrays built here a negative size throws
        // NegativeArraySizeException.
        switch (this.type) {
            case 0:
                return new ScriptData[size];
            case 1:
                // Library classes get their arrays from the same creators that parse them, so the
                // array class is whatever the library chooses.
                return ParcelImpl.CREATOR.newArray(size);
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
                return MediaBrowserCompat.MediaItem.CREATOR.newArray(size);
            case 14:
                return MediaDescriptionCompat.CREATOR.newArray(size);
            case 15:
                return MediaMetadataCompat.CREATOR.newArray(size);
            case 16:
                return RatingCompat.CREATOR.newArray(size);
            case 17:
                return MediaSessionCompat.QueueItem.CREATOR.newArray(size);
            case 19:
                return MediaSessionCompat.Token.CREATOR.newArray(size);
            case 20:
                return ParcelableVolumeInfo.CREATOR.newArray(size);
            case 21:
                return PlaybackStateCompat.CREATOR.newArray(size);
            case 22:
                return LinearLayoutManager.SavedState.CREATOR.newArray(size);
            case 24:
                return StaggeredGridLayoutManager.SavedState.CREATOR.newArray(size);
            case 25:
                return ResultReceiver.CREATOR.newArray(size);
            case 26:
                return new CountdownData[size];
            case 27:
                return new DataBaseCalculate[size];
            case 28:
                return CalendarConstraints.CREATOR.newArray(size);
            // Reached by the same numbers as the default above, 18 and 23 included, so arrays and
            // objects still match.
            default:
                return DateValidatorPointForward.CREATOR.newArray(size);
        }
    }
}
