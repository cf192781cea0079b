/*
 * Maps ActivityType objects onto rows of the class_ActivityType table in a Realm database. A proxy
 * instance takes its Realm, row, column indices, default-value flag and excluded fields from the
 * thread-local object context in realm$injectObjectContext. Outside construction, every accessor
 * first checks that the Realm is valid and then reads or writes proxyState's row using
 * columnInfo's indices. The static routines check the table against the model, import JSON, and
 * copy, insert or update objects. They share caches keyed by source object, so that an object
 * reached twice is handled once, and they recurse into ActivityTypeTranslationRealmProxy for the
 * translations list.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cyvavik.adbcomm.model.ActivityType;
import com.cyvavik.adbcomm.model.ActivityTypeTranslation;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTypeRealmProxy extends ActivityType
    implements RealmObjectProxy, ActivityTypeRealmProxyInterface {

    /**
     * Holds the column index of each of the six model fields, as found in the table. When a field
     * is added to the model, it must also be added to the constructor and to copy(ColumnInfo,
     * ColumnInfo). Otherwise copies built through copy(boolean) keep a zero index for it.
     */
    static final class ActivityTypeColumnInfo extends ColumnInfo {
        long activityTypeIDIndex;
        long aclIDIndex;
        long deletedIndex;
        long showOpenHourIndex;
        long showCloseHourIndex;
        long translationsIndex;

        ActivityTypeColumnInfo(SharedRealm realm, Table table) {
            // The base is sized for the six columns registered below, one per model field.
            super(6);
            // Each index comes from looking the column up by name in the table, so the accessors
            // use whatever position the column has in this file, not the declaration order of the
            // model.
            this.activityTypeIDIndex = addColumnDetails(table, "activityTypeID", RealmFieldType.INTEGER);
            this.aclIDIndex = addColumnDetails(table, "aclID", RealmFieldType.INTEGER);
            this.deletedIndex = addColumnDetails(table, "deleted", RealmFieldType.STRING);
            this.showOpenHourIndex = addColumnDetails(table, "showOpenHour", RealmFieldType.STRING);
            this.showCloseHourIndex = addColumnDetails(table, "showCloseHour", RealmFieldType.STRING);
            this.translationsIndex = addColumnDetails(table, "translations", RealmFieldType.LIST);
        }

        /**
         * The base constructor records whether the copy is mutable, and copy() then fills in this
         * class's own index fields, which the base does not know about.
         */
        ActivityTypeColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ActivityTypeColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if handed the ColumnInfo of another model, so
            // copies only work between instances of this class.
            final ActivityTypeColumnInfo src = (ActivityTypeColumnInfo) rawSrc;
            final ActivityTypeColumnInfo dst = (ActivityTypeColumnInfo) rawDst;
            dst.activityTypeIDIndex = src.activityTypeIDIndex;
            dst.aclIDIndex = src.aclIDIndex;
            dst.deletedIndex = src.deletedIndex;
            dst.showOpenHourIndex = src.showOpenHourIndex;
            dst.showCloseHourIndex = src.showCloseHourIndex;
            dst.translationsIndex = src.translationsIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Field names in model declaration order. The list is wrapped as unmodifiable because the same
     * instance is returned to every caller of getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("activityTypeID");
        fieldNames.add("aclID");
        fieldNames.add("deleted");
        fieldNames.add("showOpenHour");
        fieldNames.add("showCloseHour");
        fieldNames.add("translations");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set by realm$injectObjectContext. The accessors read indices from it, so it must be set
     * before any getter or setter runs.
     */
    private ActivityTypeColumnInfo columnInfo;
    /**
     * Holds the Realm, row, construction flag, default-value flag and excluded fields for this
     * proxy. It is null until realm$injectObjectContext runs.
     */
    private ProxyState<ActivityType> proxyState;
    /**
     * Created on the first realmGet$translations call and reused afterwards, so repeated calls
     * return the same list wrapper.
     */
    private RealmList<ActivityTypeTranslation> translationsRealmList;

    /**
     * proxyState must already be non-null here, or this line throws NullPointerException. Setters
     * called before this point take the under-construction branch, and setters called after it
     * take the normal write path.
     */
    ActivityTypeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The guard makes injection happen only once. A second call keeps the state that is
        // already bound instead of rebinding to whatever the thread-local context holds now.
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local. createOrUpdateUsingJsonObject and copyOrUpdate set it just
        // before calling this class's constructor and clear it in a finally block. Reading it here
        // binds this proxy to that Realm, row and column info.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ActivityTypeColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ActivityType>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public long realmGet$activityTypeID() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the primary key straight from the row each time; nothing is cached in the proxy.
        return proxyState.getRow$realm().getLong(columnInfo.activityTypeIDIndex);
    }

    @Override
    public void realmSet$activityTypeID(long value) {
        // Construction is the only window in which a key assignment is tolerated, and even then
        // nothing is written, because the row was already created with its key.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field is ignored.
            return;
        }

        // This is the primary key, it can only be changed when it hasn't been used to create the proxy object yet.
        proxyState.getRealm$realm().checkIfValid();
        // checkIfValid runs first, so an invalid Realm reports its own error before this
        // exception. Once construction is finished, every call ends in one of the two exceptions.
        throw new RealmException("Primary key field 'activityTypeID' cannot be changed after object was created.");
    }

    @Override
    public long realmGet$aclID() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.aclIDIndex);
    }

    @Override
    public void realmSet$aclID(long value) {
        // During construction, values assigned while ActivityType itself is being built arrive
        // here. They are stored only when the context accepts default values, and otherwise they
        // are dropped so the row keeps its existing value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // While under construction, the value is written through the table-level setter with
            // its final flag set, instead of the row-level setter used after construction.
            row.getTable().setLong(columnInfo.aclIDIndex, row.getIndex(), value, true);
            return;
        }

        // After construction this is a plain write to the bound row, guarded by the Realm validity
        // check.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.aclIDIndex, value);
    }

    @Override
    public String realmGet$deleted() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.deletedIndex);
    }

    @Override
    public void realmSet$deleted(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The deleted column is nullable, so a Java null is stored as a real null through
            // setNull, not as an empty string.
            if (value == null) {
                row.getTable().setNull(columnInfo.deletedIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.deletedIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Same null-versus-string split as during construction, but applied through the row rather
        // than through the table.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deletedIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deletedIndex, value);
        }
    }

    @Override
    public String realmGet$showOpenHour() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.showOpenHourIndex);
    }

    @Override
    public void realmSet$showOpenHour(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // showOpenHour follows the same rules as deleted: a null value becomes a stored null,
            // and during construction the write happens only when defaults are accepted.
            if (value == null) {
                row.getTable().setNull(columnInfo.showOpenHourIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.showOpenHourIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.showOpenHourIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.showOpenHourIndex, value);
        }
    }

    @Override
    public String realmGet$showCloseHour() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.showCloseHourIndex);
    }

    @Override
    public void realmSet$showCloseHour(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // showCloseHour follows the same rules as the other two string fields.
            if (value == null) {
                row.getTable().setNull(columnInfo.showCloseHourIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.showCloseHourIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.showCloseHourIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.showCloseHourIndex, value);
        }
    }

    @Override
    public RealmList<ActivityTypeTranslation> realmGet$translations() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (translationsRealmList != null) {
            return translationsRealmList;
        } else {
            // The link list for this row and column is wrapped together with the element class and
            // the Realm so that its items come back as ActivityTypeTranslation proxies.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.translationsIndex);
            translationsRealmList = new RealmList<ActivityTypeTranslation>(ActivityTypeTranslation.class, linkView, proxyState.getRealm$realm());
            return translationsRealmList;
        }
    }

    @Override
    public void realmSet$translations(RealmList<ActivityTypeTranslation> value) {
        // During construction, the list is assigned only when defaults are accepted and the field
        // is not excluded.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject excludes translations when the JSON carries them,
            // because it fills the list itself after the object is created.
            if (proxyState.getExcludeFields$realm().contains("translations")) {
                return;
            }
            // An unmanaged list cannot be linked directly, so each unmanaged item is first copied
            // into this Realm, while null items and managed items are kept as they are. For
            // example, [managed A, unmanaged B] becomes [A, the managed copy of B]. This
            // conversion happens only during construction; later, unmanaged items are rejected
            // below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ActivityTypeTranslation> original = value;
                value = new RealmList<ActivityTypeTranslation>();
                for (ActivityTypeTranslation item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both paths meet here. The link list is cleared before anything is added, so assignment
        // replaces the contents instead of appending, and a null value leaves the list empty.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.translationsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            // Each element is checked just before it is linked. If the third element fails, the
            // first two are already linked and the old contents have already been cleared.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realms are compared by instance, not by path, so a managed object from another Realm
            // instance is rejected even if that instance opens the same file.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the target row's index is stored in the link list; the proxy object itself is
            // not kept.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Describes the table this model expects. The three booleans passed for each property are the
     * primary-key, indexed and required flags. This matches validateTable, which demands a
     * non-null, indexed primary key for activityTypeID, a non-null aclID and nullable strings.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ActivityType");
        builder.addProperty("activityTypeID", RealmFieldType.INTEGER, true, true, true);
        builder.addProperty("aclID", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("deleted", RealmFieldType.STRING, false, false, false);
        builder.addProperty("showOpenHour", RealmFieldType.STRING, false, false, false);
        builder.addProperty("showCloseHour", RealmFieldType.STRING, false, false, false);
        // translations is declared as a list of links to the ActivityTypeTranslation class, not as
        // a column of values.
        builder.addLinkedProperty("translations", RealmFieldType.LIST, "ActivityTypeTranslation");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Compares an existing file's table with this model and returns column info for it. It throws
     * RealmMigrationNeededException at the first mismatch. The checks run in this order: the table
     * exists, the column count, the primary key, and then, for each field, whether it is present,
     * its type, its nullability and, for the key, its index.
     */
    public static ActivityTypeColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_ActivityType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'ActivityType' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_ActivityType");
        final long columnCount = table.getColumnCount();
        // Fewer than six columns always fails. More than six is only logged, and only when
        // allowExtraColumns is true. For example, seven columns with allowExtraColumns set to
        // false throws "expected 6 but was 7".
        if (columnCount != 6) {
            if (columnCount < 6) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 6 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 6 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 6 but was " + columnCount);
            }
        }
        // Column names are mapped to their types so that the field checks below can go by name,
        // whatever order the columns are in.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the primary-key and nullability checks need its
        // column indices.
        final ActivityTypeColumnInfo columnInfo = new ActivityTypeColumnInfo(sharedRealm, table);

        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'activityTypeID' in existing Realm file. @PrimaryKey was added.");
        } else {
            // The table's primary key must be the very column that activityTypeID resolves to. The
            // message names whichever column currently holds the key.
            if (table.getPrimaryKey() != columnInfo.activityTypeIDIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field activityTypeID");
            }
        }

        if (!columnTypes.containsKey("activityTypeID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'activityTypeID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("activityTypeID") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'activityTypeID' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.activityTypeIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'activityTypeID' does support null values in the existing Realm file. Use corresponding boxed type for field 'activityTypeID' or migrate using RealmObjectSchema.setNullable().");
        }
        // The key column must also carry a search index, matching the indexed flag in the expected
        // schema.
        if (!table.hasSearchIndex(table.getColumnIndex("activityTypeID"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'activityTypeID' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("aclID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'aclID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("aclID") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'aclID' in existing Realm file.");
        }
        // aclID maps to a primitive long, so a nullable column in the file is a mismatch.
        if (table.isColumnNullable(columnInfo.aclIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'aclID' does support null values in the existing Realm file. Use corresponding boxed type for field 'aclID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("deleted")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'deleted' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("deleted") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'deleted' in existing Realm file.");
        }
        // The three string fields are expected to be nullable, so a required column in the file
        // counts as a mismatch here.
        if (!table.isColumnNullable(columnInfo.deletedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'deleted' is required. Either set @Required to field 'deleted' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("showOpenHour")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'showOpenHour' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("showOpenHour") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'showOpenHour' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.showOpenHourIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'showOpenHour' is required. Either set @Required to field 'showOpenHour' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("showCloseHour")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'showCloseHour' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("showCloseHour") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'showCloseHour' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.showCloseHourIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'showCloseHour' is required. Either set @Required to field 'showCloseHour' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("translations")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'translations'");
        }
        if (columnTypes.get("translations") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'ActivityTypeTranslation' for field 'translations'");
        }
        // The linked class must exist as its own table before the link target can be compared with
        // it.
        if (!sharedRealm.hasTable("class_ActivityTypeTranslation")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_ActivityTypeTranslation' for field 'translations'");
        }
        Table table_3 = sharedRealm.getTable("class_ActivityTypeTranslation");
        // The table that the translations column links to must have the same schema as
        // class_ActivityTypeTranslation.
        if (!table.getLinkTarget(columnInfo.translationsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'translations': '" + table.getLinkTarget(columnInfo.translationsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        return columnInfo;
    }

    /**
     * Name of the table that validateTable checks and that createObjectInternal's rows land in; it
     * is the model name with the class_ prefix.
     */
    public static String getTableName() {
        return "class_ActivityType";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Applies a JSONObject to an ActivityType. With update set, it first looks for an existing row
     * with the JSON key and binds a proxy to it; otherwise it creates a new row with that key.
     * After that, only the fields present in the JSON are written, so absent fields keep their
     * current or default values. For example, with update set, {"activityTypeID":5,"aclID":2} and
     * an existing row 5, only aclID changes.
     */
    @SuppressWarnings("cast")
    public static ActivityType createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Only translations can be excluded here, hence a capacity of one.
        final List<String> excludeFields = new ArrayList<String>(1);
        ActivityType obj = null;
        if (update) {
            Table table = realm.getTable(ActivityType.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // A JSON null key skips the lookup, which leaves rowIndex at NO_MATCH and sends the
            // call down the create path.
            if (!json.isNull("activityTypeID")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("activityTypeID"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set just before the constructor, because
                    // realm$injectObjectContext reads it. It is cleared in finally so that a
                    // failure cannot leave the next proxy on this thread bound to this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(ActivityType.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ActivityTypeRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // When the JSON provides translations, the field is excluded so that default handling
            // at creation does not touch it before it is filled below.
            if (json.has("translations")) {
                excludeFields.add("translations");
            }
            if (json.has("activityTypeID")) {
                if (json.isNull("activityTypeID")) {
                    // A JSON null key is passed on as a null key rather than rejected here. A
                    // missing key is rejected just below.
                    obj = (io.realm.ActivityTypeRealmProxy) realm.createObjectInternal(ActivityType.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.ActivityTypeRealmProxy) realm.createObjectInternal(ActivityType.class, json.getLong("activityTypeID"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'activityTypeID'.");
            }
        }
        // aclID is non-nullable, so JSON null is rejected. The three string fields below accept
        // null and store it.
        if (json.has("aclID")) {
            if (json.isNull("aclID")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'aclID' to null.");
            } else {
                ((ActivityTypeRealmProxyInterface) obj).realmSet$aclID((long) json.getLong("aclID"));
            }
        }
        if (json.has("deleted")) {
            if (json.isNull("deleted")) {
                ((ActivityTypeRealmProxyInterface) obj).realmSet$deleted(null);
            } else {
                ((ActivityTypeRealmProxyInterface) obj).realmSet$deleted((String) json.getString("deleted"));
            }
        }
        if (json.has("showOpenHour")) {
            if (json.isNull("showOpenHour")) {
                ((ActivityTypeRealmProxyInterface) obj).realmSet$showOpenHour(null);
            } else {
                ((ActivityTypeRealmProxyInterface) obj).realmSet$showOpenHour((String) json.getString("showOpenHour"));
            }
        }
        if (json.has("showCloseHour")) {
            if (json.isNull("showCloseHour")) {
                ((ActivityTypeRealmProxyInterface) obj).realmSet$showCloseHour(null);
            } else {
                ((ActivityTypeRealmProxyInterface) obj).realmSet$showCloseHour((String) json.getString("showCloseHour"));
            }
        }
        if (json.has("translations")) {
            // JSON null empties the list through the setter, which clears the links and adds
            // nothing.
            if (json.isNull("translations")) {
                ((ActivityTypeRealmProxyInterface) obj).realmSet$translations(null);
            } else {
                ((ActivityTypeRealmProxyInterface) obj).realmGet$translations().clear();
                // An array replaces the contents: the list was just cleared, and each element is
                // created or updated through ActivityTypeTranslationRealmProxy with the same
                // update flag and appended in array order. An empty array leaves an empty list.
                JSONArray array = json.getJSONArray("translations");
                for (int i = 0; i < array.length(); i++) {
                    ActivityTypeTranslation item = ActivityTypeTranslationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((ActivityTypeRealmProxyInterface) obj).realmGet$translations().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged ActivityType and copies it into the
     * Realm in one step at the end. Unknown names are skipped. The key must be present and
     * non-null. This path has no update mode.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static ActivityType createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain ActivityType, not a proxy, so the setters below only fill in the unmanaged
        // instance.
        final ActivityType obj = new ActivityType();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("activityTypeID")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null value is consumed before throwing, so the reader is positioned past
                    // it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'activityTypeID' to null.");
                } else {
                    ((ActivityTypeRealmProxyInterface) obj).realmSet$activityTypeID((long) reader.nextLong());
                    // Recorded because fields can arrive in any order, so the key's presence can
                    // only be checked after the whole object has been read.
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("aclID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'aclID' to null.");
                } else {
                    ((ActivityTypeRealmProxyInterface) obj).realmSet$aclID((long) reader.nextLong());
                }
            } else if (name.equals("deleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityTypeRealmProxyInterface) obj).realmSet$deleted(null);
                } else {
                    ((ActivityTypeRealmProxyInterface) obj).realmSet$deleted((String) reader.nextString());
                }
            } else if (name.equals("showOpenHour")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityTypeRealmProxyInterface) obj).realmSet$showOpenHour(null);
                } else {
                    ((ActivityTypeRealmProxyInterface) obj).realmSet$showOpenHour((String) reader.nextString());
                }
            } else if (name.equals("showCloseHour")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityTypeRealmProxyInterface) obj).realmSet$showCloseHour(null);
                } else {
                    ((ActivityTypeRealmProxyInterface) obj).realmSet$showCloseHour((String) reader.nextString());
                }
            } else if (name.equals("translations")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityTypeRealmProxyInterface) obj).realmSet$translations(null);
                } else {
                    ((ActivityTypeRealmProxyInterface) obj).realmSet$translations(new RealmList<ActivityTypeTranslation>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ActivityTypeTranslation item = ActivityTypeTranslationRealmProxy.createUsingJsonStream(realm, reader);
                        ((ActivityTypeRealmProxyInterface) obj).realmGet$translations().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped together with their whole value, so nested objects and
                // arrays under them are passed over.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so a JSON object with no key is fully consumed before the error
        // is raised.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'activityTypeID'.");
        }
        // The whole unmanaged graph, including the translations built above, is written to the
        // Realm here.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the managed counterpart of an object. The checks run in this order: an object from a
     * Realm on another thread is rejected, an object already in a Realm with the same path is
     * returned as is, and a cached result is reused. After that, if update is set and a row with
     * the same key exists, that row is updated; in every other case the object is copied. For
     * example, with update set and no row 7, canUpdate becomes false and copy creates row 7.
     */
    public static ActivityType copyOrUpdate(Realm realm, ActivityType object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Realms are matched here by file path, so an object managed by another instance of the
        // same file on the same thread is returned unchanged.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result, so an object reached twice, for
        // example through translations, is processed only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ActivityType) cachedRealmObject;
        }

        ActivityType realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ActivityType.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, ((ActivityTypeRealmProxyInterface) object).realmGet$activityTypeID());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(ActivityType.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.ActivityTypeRealmProxy();
                    // The proxy is cached before update runs, so references that lead back to this
                    // object resolve to it instead of starting over.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's activityTypeID and copies every other field into it.
     * Translation items go through the cache or through copyOrUpdate with the same update flag. A
     * source with a null list leaves the new row's list empty.
     */
    public static ActivityType copy(Realm realm, ActivityType newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ActivityType) cachedRealmObject;
        } else {
            // default values are not accepted for the new object.
            ActivityType realmObject = realm.createObjectInternal(ActivityType.class, ((ActivityTypeRealmProxyInterface) newObject).realmGet$activityTypeID(), false, Collections.<String>emptyList());
            // The new object is cached before its fields are copied, so a translation that leads
            // back to this source resolves to the new object instead of recursing.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ActivityTypeRealmProxyInterface realmObjectSource = (ActivityTypeRealmProxyInterface) newObject;
            ActivityTypeRealmProxyInterface realmObjectCopy = (ActivityTypeRealmProxyInterface) realmObject;
            realmObjectCopy.realmSet$aclID(realmObjectSource.realmGet$aclID());
            realmObjectCopy.realmSet$deleted(realmObjectSource.realmGet$deleted());
            realmObjectCopy.realmSet$showOpenHour(realmObjectSource.realmGet$showOpenHour());
            realmObjectCopy.realmSet$showCloseHour(realmObjectSource.realmGet$showCloseHour());

            RealmList<ActivityTypeTranslation> translationsList = realmObjectSource.realmGet$translations();
            if (translationsList != null) {
                RealmList<ActivityTypeTranslation> translationsRealmList = realmObjectCopy.realmGet$translations();
                // Items are appended in source order. An item that appears twice in the source is
                // copied once and linked twice, because the second lookup finds it in the cache.
                for (int i = 0; i < translationsList.size(); i++) {
                    ActivityTypeTranslation translationsItem = translationsList.get(i);
                    ActivityTypeTranslation cachetranslations = (ActivityTypeTranslation) cache.get(translationsItem);
                    if (cachetranslations != null) {
                        translationsRealmList.add(cachetranslations);
                    } else {
                        translationsRealmList.add(ActivityTypeTranslationRealmProxy.copyOrUpdate(realm, translationsItem, update, cache));
                    }
                }
            }

            return realmObject;
        }
    }

    /**
     * Writes one object through direct table calls without creating proxies and returns its row
     * index. An object already managed in a Realm with the same path just returns its existing
     * row. A key that is already in the table raises a duplicate primary key error instead of
     * updating the row.
     */
    public static long insert(Realm realm, ActivityType object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ActivityType.class);
        long tableNativePtr = table.getNativePtr();
        ActivityTypeColumnInfo columnInfo = (ActivityTypeColumnInfo) realm.schema.getColumnInfo(ActivityType.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((ActivityTypeRealmProxyInterface) object).realmGet$activityTypeID();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ActivityTypeRealmProxyInterface) object).realmGet$activityTypeID());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, ((ActivityTypeRealmProxyInterface) object).realmGet$activityTypeID());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the links are written, so a translation that refers back
        // to this object finds it.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.aclIDIndex, rowIndex, ((ActivityTypeRealmProxyInterface) object).realmGet$aclID(), false);
        String realmGet$deleted = ((ActivityTypeRealmProxyInterface) object).realmGet$deleted();
        // Null strings are not written, so the fresh row keeps the initial value it was created
        // with.
        if (realmGet$deleted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deletedIndex, rowIndex, realmGet$deleted, false);
        }
        String realmGet$showOpenHour = ((ActivityTypeRealmProxyInterface) object).realmGet$showOpenHour();
        if (realmGet$showOpenHour != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.showOpenHourIndex, rowIndex, realmGet$showOpenHour, false);
        }
        String realmGet$showCloseHour = ((ActivityTypeRealmProxyInterface) object).realmGet$showCloseHour();
        if (realmGet$showCloseHour != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.showCloseHourIndex, rowIndex, realmGet$showCloseHour, false);
        }

        RealmList<ActivityTypeTranslation> translationsList = ((ActivityTypeRealmProxyInterface) object).realmGet$translations();
        if (translationsList != null) {
            // Translations are appended in list order. Each item goes through
            // ActivityTypeTranslationRealmProxy.insert unless the cache already holds its row
            // index.
            long translationsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.translationsIndex, rowIndex);
            for (ActivityTypeTranslation translationsItem : translationsList) {
                Long cacheItemIndextranslations = cache.get(translationsItem);
                if (cacheItemIndextranslations == null) {
                    cacheItemIndextranslations = ActivityTypeTranslationRealmProxy.insert(realm, translationsItem, cache);
                }
                LinkView.nativeAdd(translationsNativeLinkViewPtr, cacheItemIndextranslations);
            }
        }

        return rowIndex;
    }

    /**
     * Inserts a sequence of objects with the same rules as the single-object insert. Table,
     * pointer and column info are looked up once for the whole batch. Objects already in the cache
     * are skipped, which also keeps duplicates within the iterator from being inserted twice.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ActivityType.class);
        long tableNativePtr = table.getNativePtr();
        ActivityTypeColumnInfo columnInfo = (ActivityTypeColumnInfo) realm.schema.getColumnInfo(ActivityType.class);
        long pkColumnIndex = table.getPrimaryKey();
        ActivityType object = null;
        while (objects.hasNext()) {
            object = (ActivityType) objects.next();
            if(!cache.containsKey(object)) {
                // An object already managed by the same file is not written again. Its row index
                // is cached so that later links to it resolve.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = ((ActivityTypeRealmProxyInterface) object).realmGet$activityTypeID();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ActivityTypeRealmProxyInterface) object).realmGet$activityTypeID());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, ((ActivityTypeRealmProxyInterface) object).realmGet$activityTypeID());
                } else {
                    // A key that already exists fails the batch at this object. Objects before it
                    // in the iterator have already been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.aclIDIndex, rowIndex, ((ActivityTypeRealmProxyInterface) object).realmGet$aclID(), false);
                String realmGet$deleted = ((ActivityTypeRealmProxyInterface) object).realmGet$deleted();
                if (realmGet$deleted != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deletedIndex, rowIndex, realmGet$deleted, false);
                }
                String realmGet$showOpenHour = ((ActivityTypeRealmProxyInterface) object).realmGet$showOpenHour();
                if (realmGet$showOpenHour != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.showOpenHourIndex, rowIndex, realmGet$showOpenHour, false);
                }
                String realmGet$showCloseHour = ((ActivityTypeRealmProxyInterface) object).realmGet$showCloseHour();
                if (realmGet$showCloseHour != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.showCloseHourIndex, rowIndex, realmGet$showCloseHour, false);
                }

                RealmList<ActivityTypeTranslation> translationsList = ((ActivityTypeRealmProxyInterface) object).realmGet$translations();
                if (translationsList != null) {
                    long translationsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.translationsIndex, rowIndex);
                    for (ActivityTypeTranslation translationsItem : translationsList) {
                        Long cacheItemIndextranslations = cache.get(translationsItem);
                        if (cacheItemIndextranslations == null) {
                            cacheItemIndextranslations = ActivityTypeTranslationRealmProxy.insert(realm, translationsItem, cache);
                        }
                        LinkView.nativeAdd(translationsNativeLinkViewPtr, cacheItemIndextranslations);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same key is overwritten instead of rejected.
     * Because the row may hold older data, null strings are written as explicit nulls, and the
     * translation links are cleared before the source items are re-added, so the row ends up
     * matching the source exactly.
     */
    public static long insertOrUpdate(Realm realm, ActivityType object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ActivityType.class);
        long tableNativePtr = table.getNativePtr();
        ActivityTypeColumnInfo columnInfo = (ActivityTypeColumnInfo) realm.schema.getColumnInfo(ActivityType.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((ActivityTypeRealmProxyInterface) object).realmGet$activityTypeID();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ActivityTypeRealmProxyInterface) object).realmGet$activityTypeID());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, ((ActivityTypeRealmProxyInterface) object).realmGet$activityTypeID());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.aclIDIndex, rowIndex, ((ActivityTypeRealmProxyInterface) object).realmGet$aclID(), false);
        String realmGet$deleted = ((ActivityTypeRealmProxyInterface) object).realmGet$deleted();
        if (realmGet$deleted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deletedIndex, rowIndex, realmGet$deleted, false);
        } else {
            // An explicit null is needed because an updated row could still hold an earlier
            // string.
            Table.nativeSetNull(tableNativePtr, columnInfo.deletedIndex, rowIndex, false);
        }
        String realmGet$showOpenHour = ((ActivityTypeRealmProxyInterface) object).realmGet$showOpenHour();
        if (realmGet$showOpenHour != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.showOpenHourIndex, rowIndex, realmGet$showOpenHour, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.showOpenHourIndex, rowIndex, false);
        }
        String realmGet$showCloseHour = ((ActivityTypeRealmProxyInterface) object).realmGet$showCloseHour();
        if (realmGet$showCloseHour != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.showCloseHourIndex, rowIndex, realmGet$showCloseHour, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.showCloseHourIndex, rowIndex, false);
        }

        // The links are cleared even when the source list is null, so a null list leaves the row
        // with no translations.
        long translationsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.translationsIndex, rowIndex);
        LinkView.nativeClear(translationsNativeLinkViewPtr);
        RealmList<ActivityTypeTranslation> translationsList = ((ActivityTypeRealmProxyInterface) object).realmGet$translations();
        if (translationsList != null) {
            for (ActivityTypeTranslation translationsItem : translationsList) {
                Long cacheItemIndextranslations = cache.get(translationsItem);
                if (cacheItemIndextranslations == null) {
                    // Items go through insertOrUpdate, so a translation whose key already exists
                    // is overwritten rather than rejected.
                    cacheItemIndextranslations = ActivityTypeTranslationRealmProxy.insertOrUpdate(realm, translationsItem, cache);
                }
                LinkView.nativeAdd(translationsNativeLinkViewPtr, cacheItemIndextranslations);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It writes each object not already in the cache by the same
     * rules, with table and column info looked up once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ActivityType.class);
        long tableNativePtr = table.getNativePtr();
        ActivityTypeColumnInfo columnInfo = (ActivityTypeColumnInfo) realm.schema.getColumnInfo(ActivityType.class);
        long pkColumnIndex = table.getPrimaryKey();
        ActivityType object = null;
        while (objects.hasNext()) {
            object = (ActivityType) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = ((ActivityTypeRealmProxyInterface) object).realmGet$activityTypeID();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ActivityTypeRealmProxyInterface) object).realmGet$activityTypeID());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, ((ActivityTypeRealmProxyInterface) object).realmGet$activityTypeID());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.aclIDIndex, rowIndex, ((ActivityTypeRealmProxyInterface) object).realmGet$aclID(), false);
                String realmGet$deleted = ((ActivityTypeRealmProxyInterface) object).realmGet$deleted();
                if (realmGet$deleted != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deletedIndex, rowIndex, realmGet$deleted, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deletedIndex, rowIndex, false);
                }
                String realmGet$showOpenHour = ((ActivityTypeRealmProxyInterface) object).realmGet$showOpenHour();
                if (realmGet$showOpenHour != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.showOpenHourIndex, rowIndex, realmGet$showOpenHour, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.showOpenHourIndex, rowIndex, false);
                }
                String realmGet$showCloseHour = ((ActivityTypeRealmProxyInterface) object).realmGet$showCloseHour();
                if (realmGet$showCloseHour != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.showCloseHourIndex, rowIndex, realmGet$showCloseHour, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.showCloseHourIndex, rowIndex, false);
                }

                long translationsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.translationsIndex, rowIndex);
                // The links are cleared for every written object, just as in the single-object
                // form.
                LinkView.nativeClear(translationsNativeLinkViewPtr);
                RealmList<ActivityTypeTranslation> translationsList = ((ActivityTypeRealmProxyInterface) object).realmGet$translations();
                if (translationsList != null) {
                    for (ActivityTypeTranslation translationsItem : translationsList) {
                        Long cacheItemIndextranslations = cache.get(translationsItem);
                        if (cacheItemIndextranslations == null) {
                            cacheItemIndextranslations = ActivityTypeTranslationRealmProxy.insertOrUpdate(realm, translationsItem, cache);
                        }
                        LinkView.nativeAdd(translationsNativeLinkViewPtr, cacheItemIndextranslations);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy down to maxDepth levels of links. For example, with currentDepth 0
     * and maxDepth 1, the translation items are copied at depth 1, and their own links are cut.
     * The cache stores each copy with the smallest depth at which it was met: meeting it again at
     * the same or a deeper level reuses it as is, while meeting it at a shallower level refills
     * the same instance so that it gets the deeper copy.
     */
    public static ActivityType createDetachedCopy(ActivityType realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond the depth limit, or for a null source, there is nothing to copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ActivityType unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ActivityType();
            // Cached before the fields are filled, so a link cycle back to this object resolves to
            // this same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // An object first met at depth 1 and met again at depth 2 is returned unchanged,
                // because the earlier copy already reaches at least as deep.
                return (ActivityType)cachedObject.object;
            }
            unmanagedObject = (ActivityType)cachedObject.object;
            // For example, an object first met at depth 2 and now met at depth 1 has its fields
            // and list rebuilt, and its recorded depth becomes 1.
            cachedObject.minDepth = currentDepth;
        }
        ActivityTypeRealmProxyInterface unmanagedCopy = (ActivityTypeRealmProxyInterface) unmanagedObject;
        ActivityTypeRealmProxyInterface realmSource = (ActivityTypeRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$activityTypeID(realmSource.realmGet$activityTypeID());
        unmanagedCopy.realmSet$aclID(realmSource.realmGet$aclID());
        unmanagedCopy.realmSet$deleted(realmSource.realmGet$deleted());
        unmanagedCopy.realmSet$showOpenHour(realmSource.realmGet$showOpenHour());
        unmanagedCopy.realmSet$showCloseHour(realmSource.realmGet$showCloseHour());

        // Deep copy of translations
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than to an empty list, which marks
            // the links as not copied.
            unmanagedCopy.realmSet$translations(null);
        } else {
            RealmList<ActivityTypeTranslation> managedtranslationsList = realmSource.realmGet$translations();
            // A new list is built on every fill, so a refill at a shallower depth replaces the
            // earlier, shorter list.
            RealmList<ActivityTypeTranslation> unmanagedtranslationsList = new RealmList<ActivityTypeTranslation>();
            unmanagedCopy.realmSet$translations(unmanagedtranslationsList);
            int nextDepth = currentDepth + 1;
            int size = managedtranslationsList.size();
            for (int i = 0; i < size; i++) {
                ActivityTypeTranslation item = ActivityTypeTranslationRealmProxy.createDetachedCopy(managedtranslationsList.get(i), nextDepth, maxDepth, cache);
                unmanagedtranslationsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of an existing managed object with the values from newObject
     * and returns that managed object. The translation list is cleared and then rebuilt from the
     * source. Items come from the cache or from copyOrUpdate with update set to true, so linked
     * translations are updated as well. A null source list leaves the list empty.
     */
    static ActivityType update(Realm realm, ActivityType realmObject, ActivityType newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ActivityTypeRealmProxyInterface realmObjectTarget = (ActivityTypeRealmProxyInterface) realmObject;
        ActivityTypeRealmProxyInterface realmObjectSource = (ActivityTypeRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$aclID(realmObjectSource.realmGet$aclID());
        realmObjectTarget.realmSet$deleted(realmObjectSource.realmGet$deleted());
        realmObjectTarget.realmSet$showOpenHour(realmObjectSource.realmGet$showOpenHour());
        realmObjectTarget.realmSet$showCloseHour(realmObjectSource.realmGet$showCloseHour());
        RealmList<ActivityTypeTranslation> translationsList = realmObjectSource.realmGet$translations();
        RealmList<ActivityTypeTranslation> translationsRealmList = realmObjectTarget.realmGet$translations();
        translationsRealmList.clear();
        if (translationsList != null) {
            for (int i = 0; i < translationsList.size(); i++) {
                ActivityTypeTranslation translationsItem = translationsList.get(i);
                ActivityTypeTranslation cachetranslations = (ActivityTypeTranslation) cache.get(translationsItem);
                if (cachetranslations != null) {
                    translationsRealmList.add(cachetranslations);
                } else {
                    translationsRealmList.add(ActivityTypeTranslationRealmProxy.copyOrUpdate(realm, translationsItem, true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted or closed-over row would make the getters below throw, so that case is
        // reported as a fixed string instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Null strings print as "null", and translations print only as their size. For example,
        // two linked items show as RealmList<ActivityTypeTranslation>[2].
        StringBuilder stringBuilder = new StringBuilder("ActivityType = proxy[");
        stringBuilder.append("{activityTypeID:");
        stringBuilder.append(realmGet$activityTypeID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{aclID:");
        stringBuilder.append(realmGet$aclID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deleted:");
        stringBuilder.append(realmGet$deleted() != null ? realmGet$deleted() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showOpenHour:");
        stringBuilder.append(realmGet$showOpenHour() != null ? realmGet$showOpenHour() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showCloseHour:");
        stringBuilder.append(realmGet$showCloseHour() != null ? realmGet$showCloseHour() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{translations:");
        stringBuilder.append("RealmList<ActivityTypeTranslation>[").append(realmGet$translations().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state that copyOrUpdate, insert and realmSet$translations read to find this
     * object's Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash is built from the file path, table name and row index rather than from field
     * values. It therefore agrees with equals, and it stays the same when the row's fields change.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The high and low halves of the row index are folded into an int. For row 5 the high half
        // is 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal means the same class, the same Realm path, the same table name and the same row index.
     * Two proxies for one row are therefore equal even when they come from different Realm
     * instances on the same file.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A plain, unmanaged ActivityType is never equal to a proxy, because the classes differ.
        if (o == null || getClass() != o.getClass()) return false;

        ActivityTypeRealmProxy aActivityType = (ActivityTypeRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aActivityType.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aActivityType.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Only the row index is left to compare, once the path and table are known to match.
        if (proxyState.getRow$realm().getIndex() != aActivityType.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
