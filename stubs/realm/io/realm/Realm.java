/*
 * Stand-in for Realm (io.realm:realm-android 4.x), which is not served for this JVM.
 * Only the members the app calls. Each database is a named JSON file under the app's files dir;
 * open instances of one file share its tables in memory, and a commit writes the file back.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps each database as a JSON file whose tables are lists of plain Java objects, shared by every
 * open instance of that file until the last one closes. Writes are serialized through one lock per
 * file, a commit rewrites the whole file with Gson, and queries read the same in-memory lists.
 */
public class Realm {
    public interface Transaction {
        void execute(Realm realm);
    }

    private static File filesDir;
    private static final Map<String, Store> stores = new HashMap<>();

    private final Store store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
    }

    private static File fileOf(RealmConfiguration config) {
        if (filesDir == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return new File(filesDir, config.getName());
    }

    public static synchronized Realm getInstance(RealmConfiguration config) {
        File file = fileOf(config);
        Store store = stores.get(file.getPath());
        if (store == null) {
            store = Store.load(file, config.getSchemaVersion());
            stores.put(file.getPath(), store);
        }
        store.openCount++;
        return new Realm(store);
    }

    /**
     * Removes the database file. Like Realm, refuses while an instance of it is still open.
     */
    public static synchronized boolean deleteRealm(RealmConfiguration config) {
        File file = fileOf(config);
        if (stores.containsKey(file.getPath())) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm");
        }
        return !file.exists() || file.delete();
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, store.rows(clazz));
    }

    public void beginTransaction() {
        // Unlike Realm, which refuses use of an instance from a thread other than its own, this
        // stub makes no thread check, and a second writer just waits on the lock.
        store.lock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        try {
            store.save();
        } finally {
            inTransaction = false;
            store.lock.unlock();
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            // Unlike Realm, which cancels the transaction on an exception, this stub keeps any
            // rows already added in memory, so a later commit still writes them.
            inTransaction = false;
            store.lock.unlock();
            throw e;
        }
        commitTransaction();
    }

    /**
     * Stores the object and, like Realm, the objects of its RealmList fields in their own tables.
     */
    public <E> E copyToRealm(E object) {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        List<Object> rows = store.rows(object.getClass());
        synchronized (rows) {
            rows.add(object);
        }
        for (Field field : Store.fields(object.getClass())) {
            if (RealmList.class.isAssignableFrom(field.getType())) {
                List<?> children = (List<?>) Store.get(field, object);
                if (children != null) {
                    for (Object child : children) {
                        copyToRealm(child);
                    }
                }
            }
        }
        // The same object is returned and kept by reference, not a managed copy as in Realm, and
        // no duplicate primary key is checked.
        return object;
    }

    void delete(Class<?> clazz, List<?> objects) {
        List<Object> rows = store.rows(clazz);
        synchronized (rows) {
            for (Object o : objects) {
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) == o) {
                        rows.remove(i);
                        break;
                    }
                }
            }
        }
    }

    public void close() {
        synchronized (Realm.class) {
            if (closed) {
                return;
            }
            closed = true;
            // When the last instance closes, the tables are dropped from memory and read from the
            // file again by the next getInstance.
            if (--store.openCount == 0) {
                stores.remove(store.file.getPath());
            }
        }
    }

    /** The tables of one database file. */
    static class Store {
        final File file;
        final long schemaVersion;
        final Map<String, List<Object>> tables = new LinkedHashMap<>();
        final ReentrantLock lock = new ReentrantLock();
        int openCount;
        private static final Gson gson = new Gson();

        private Store(File file, long schemaVersion) {
            this.file = file;
            this.schemaVersion = schemaVersion;
        }

        static Store load(File file, long schemaVersion) {
            Store store = new Store(file, schemaVersion);
            if (!file.exists()) {
                return store;
            }
            try {
                JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                long stored = root.get("schemaVersion").getAsLong();
                if (stored != schemaVersion) {
                    throw new RealmMigrationNeededException(file.getPath(), "Migration is required due to schema version " + stored + " != " + schemaVersion);
                }
                for (Map.Entry<String, JsonElement> table : root.getAsJsonObject("tables").entrySet()) {
                    Class<?> clazz = Class.forName(table.getKey());
                    List<Object> rows = new ArrayList<>();
                    for (JsonElement row : table.getValue().getAsJsonArray()) {
                        rows.add(gson.fromJson(row, clazz));
                    }
                    store.tables.put(table.getKey(), rows);
                }
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
            return store;
        }

        synchronized List<Object> rows(Class<?> clazz) {
            List<Object> rows = tables.get(clazz.getName());
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(clazz.getName(), rows);
            }
            return rows;
        }

        synchronized void save() {
            JsonObject root = new JsonObject();
            root.addProperty("schemaVersion", schemaVersion);
            JsonObject json = new JsonObject();
            for (Map.Entry<String, List<Object>> table : tables.entrySet()) {
                JsonArray rows = new JsonArray();
                synchronized (table.getValue()) {
                    for (Object row : table.getValue()) {
                        rows.add(gson.toJsonTree(row));
                    }
                }
                json.add(table.getKey(), rows);
            }
            root.add("tables", json);
            try {
                Files.write(file.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
        }

        static List<Field> fields(Class<?> clazz) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            return fields;
        }

        static Field field(Class<?> clazz, String name) {
            for (Field f : fields(clazz)) {
                if (f.getName().equals(name)) {
                    return f;
                }
            }
            throw new IllegalArgumentException("Field not found: " + name);
        }

        static Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
