/*
 * Keeps, for each record key, the last count and timestamp seen, so that a record whose count has
 * not changed gets back the timestamp from when its count last changed. The type fixed at
 * construction decides whether objects are read as CellRecord (type 0) or CountEvent (any other
 * value), and every accessor switches on it. The constructor reloads encrypted lines from a file
 * in the app's files directory. After that, touch and refresh update the shared map and raise
 * dirty whenever it changes.
 */
package app.stats;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import ui.button.ButtonComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class EventCache {

    public EventCache(Context context, String name, Handler handler, int type) {
        this.type = type;
        this.initialized = false;
        this.entries = new ConcurrentHashMap<>();
        this.cipherKey = null;
        this.evictor = new ButtonComparator(10, this);
        // With a null context nothing is loaded and handler, cacheFile and cipherKey stay null, so
        // the cache starts empty.
        if (context != null) {
            this.handler = handler;
            if (TextUtils.isEmpty(name)) {
                name = "unknow";
            }
            this.cipherKey = StatsHelper.getCipherKey(context);
            String path = context.getFilesDir().getPath();
            try {
                this.cacheFile = new File(path, name);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            File file = this.cacheFile;
            // 从缓存文件读取并解密已保存的条目，解析失败时删除该文件
            try {
                // Each line is ByteCodec-decoded, decrypted and split on commas into key, count,
                // timestamp and an optional update time; a line with three fields gets the current
                // elapsed realtime as its update time.
                ArrayList lines = StatsHelper.readLines(file);
                int size = lines.size();
                int i = 0;
                while (i < size) {
                    Object o = lines.get(i);
                    i++;
                    String line = (String) o;
                    try {
                        byte[] bytes = CipherUtil.decrypt(this.cipherKey, ByteCodec.decode(line));
                        String[] parts = new String(bytes, "UTF-8").split(",");
                        long updateTime = parts.length >= 4 ? Long.parseLong(parts[3]) : SystemClock.elapsedRealtime();
                        this.entries.put(parts[0], new CacheEntry(Integer.parseInt(parts[1]), Long.parseLong(parts[2]), updateTime));
                    } catch (Throwable e) {
                        if (file.exists()) {
                            file.delete();
                        }
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public final void setTimestamp(long time, Object obj) {
        int type = this.type;
        if (type == 0) {
            CellRecord record = (CellRecord) obj;
            if (record != null) {
                record.timestamp = time;
            }
        } else {
            CountEvent event = (CountEvent) obj;
            if (event != null) {
                event.timestamp = time;
            }
        }
    }

    public final void refresh(ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        // One shared elapsedRealtime value is used, so every entry touched in this call gets the
        // same update time.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        while (it.hasNext()) {
            touch(elapsedRealtime, it.next());
        }
        // For example, 5 stored keys and a list of 3 objects also mark the cache dirty.
        if (this.entries.size() >= arrayList.size()) {
            this.dirty = true;
        }
        // Past 16384 keys, the map is rebuilt from this list alone. Because touch has already
        // stamped each object, the rebuilt entries keep those timestamps.
        if (this.entries.size() > 16384 || getMaxSize() <= 0) {
            this.entries.clear();
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                String str = keyOf(next);
                this.entries.put(str, new CacheEntry(getCount(next), getTimestamp(next), elapsedRealtime));
            }
        }
    }

    public final long getTtl() {
        // Milliseconds: 120000 for type 0, 60000 otherwise.
        return this.type == 0 ? 120000 : 60000;
    }

    /**
     * A null object maps to the empty key, so all null objects share one key; a CountEvent key
     * joins name and id with "#".
     */
    public final String keyOf(Object obj) {
        if (this.type == 0) {
            CellRecord record = (CellRecord) obj;
            return record == null ? "" : record.toKey();
        }
        CountEvent event = (CountEvent) obj;
        if (event == null) {
            return "";
        }
        return event.name + "#" + event.id;
    }

    /**
     * Objects with a negative timestamp are skipped. Example: for a stored entry with count 5 and
     * timestamp 1000, an object with count 5 gets 1000 written back. An object with count 7
     * touched at time 5000 gets 5000, and the entry becomes (7, 5000) with dirty set.
     */
    public final void touch(long time, Object obj) {
        if (obj == null || getTimestamp(obj) < 0) {
            return;
        }
        String keyOf = keyOf(obj);
        CacheEntry entry = (CacheEntry) this.entries.get(keyOf);
        if (entry == null) {
            setTimestamp(time, obj);
            this.entries.put(keyOf, new CacheEntry(getCount(obj), getTimestamp(obj), time));
            this.dirty = true;
            return;
        }
        entry.updateTime = time;
        int storedCount = entry.count;
        int count = getCount(obj);
        if (storedCount != count) {
            setTimestamp(time, obj);
            entry.count = getCount(obj);
            entry.timestamp = getTimestamp(obj);
            this.dirty = true;
            return;
        }
        setTimestamp(entry.timestamp, obj);
    }

    // 获取count大小
    public final int getCount(Object object){
        if(this.type ==0){
            CellRecord record = (CellRecord) object;
            if (record==null){
                return 99;
            }else {
                return record.count;
            }
        }else{
            CountEvent event = (CountEvent)object;
            if (event==null){
                return -113;
            }else {
                return event.count;
            }
        }
    }

    // 获取缓存列表最大值
    public final long getMaxSize(){
        if(this.type == 0){
            return 100;
        }else{
            return 1000;
        }
    }

    // 获取 timestamp
    public final long getTimestamp(Object obj) {
        if(this.type ==0){
            CellRecord record = (CellRecord) obj;
            if(record==null){
                return 0;
            }else{
                return record.timestamp;
            }
        }else{
            CountEvent event = (CountEvent)obj;
            if(event == null){
                return 0;
            }else{
                return event.timestamp;
            }
        }
    }

    public final ButtonComparator evictor;
    public final ConcurrentHashMap entries;
    public Handler handler;
    public File cacheFile;
    public boolean initialized;
    /**
     * Set by touch and refresh whenever the map changes; nothing in this class clears it.
     */
    public boolean dirty;
    public final int type;
    public String cipherKey;
}
