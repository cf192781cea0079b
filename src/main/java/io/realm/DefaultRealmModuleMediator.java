/*
 * Routes each model-level operation of the persistence layer to the proxy class of one of 34 model
 * types. It does this by comparing a Class against each listed model class in turn and calling the
 * matching proxy's static method. The Class comes either from the caller (schema, table,
 * field-name, instance and JSON methods) or from the object itself, where a proxy instance is
 * mapped back to its model class through getSuperclass. The only shared state is the unmodifiable
 * MODEL_CLASSES set, built once at class load, plus the object context that newInstance fills
 * before building a proxy and empties afterwards. Every dispatch chain lists the same classes in
 * the same order and ends in the exception from getMissingProxyClassException when nothing
 * matches.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The module annotation ties this mediator to the model classes it routes, and that set is fixed
 * in two places that must agree: the MODEL_CLASSES set below and the if/else chain inside every
 * dispatching method. A model class added to only one of them is either reported as part of the
 * schema but rejected at dispatch with the missing-proxy exception, or dispatchable but absent
 * from getModelClasses.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the complete set of model classes this mediator serves; getModelClasses hands out this
     * exact instance, so it is built once in the static block and wrapped read-only before anyone
     * can see it. Membership here is what callers use to learn the schema, while the actual
     * routing happens through the separate equality chains, so both must be updated together.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet is used for the working copy, so the iteration order seen through
        // getModelClasses is the hash order of the Class objects, not the order of the add calls
        // below. Code that needs a stable order over the model classes should sort them itself
        // rather than rely on this set.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // Each add registers one model class; for it to work end to end, the same class must also
        // appear as a branch in validateTable, getFieldNames, getTableName, newInstance,
        // copyOrUpdate, both insert methods, both insertOrUpdate methods, the two JSON methods,
        // createDetachedCopy, and as a key in getExpectedObjectSchemaInfoMap.
        modelClasses.add(com.cyvavik.adbcomm.model.ProductUserDivision.class);
        modelClasses.add(com.cyvavik.adbcomm.model.UserCurrency.class);
        modelClasses.add(com.cyvavik.adbcomm.model.Product.class);
        modelClasses.add(com.cyvavik.adbcomm.model.Region.class);
        modelClasses.add(com.cyvavik.adbcomm.model.ProductPrice.class);
        modelClasses.add(com.cyvavik.adbcomm.model.ActivityText2Translation.class);
        modelClasses.add(com.cyvavik.adbcomm.model.ContactTitle.class);
        modelClasses.add(com.cyvavik.adbcomm.model.Source.class);
        // Like every entry here, this registers the class object exactly as named; the dispatch
        // chains later compare with equals on Class, so a subclass of a registered model class
        // would not match any branch even though it is assignable to the registered type.
        modelClasses.add(com.cyvavik.adbcomm.model.ACL.class);
        modelClasses.add(com.cyvavik.adbcomm.model.MultipleContactStatus.class);
        modelClasses.add(com.cyvavik.adbcomm.model.ProductUser.class);
        modelClasses.add(com.cyvavik.adbcomm.model.MultipleClassification.class);
        modelClasses.add(com.cyvavik.adbcomm.model.Currency.class);
        modelClasses.add(com.cyvavik.adbcomm.model.ActivityText1.class);
        modelClasses.add(com.cyvavik.adbcomm.model.Category.class);
        modelClasses.add(com.cyvavik.adbcomm.model.ProductTranslation.class);
        modelClasses.add(com.cyvavik.adbcomm.model.ActivityText1Translation.class);
        modelClasses.add(com.cyvavik.adbcomm.model.Classification.class);
        modelClasses.add(com.cyvavik.adbcomm.model.Language.class);
        modelClasses.add(com.cyvavik.adbcomm.model.SourceCategory.class);
        modelClasses.add(com.cyvavik.adbcomm.model.UserDivision.class);
        modelClasses.add(com.cyvavik.adbcomm.model.Action.class);
        modelClasses.add(com.cyvavik.adbcomm.model.ActivityText2.class);
        modelClasses.add(com.cyvavik.adbcomm.model.ProductCategory.class);
        modelClasses.add(com.cyvavik.adbcomm.model.User.class);
        modelClasses.add(com.cyvavik.adbcomm.model.ActivityType.class);
        modelClasses.add(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class);
        modelClasses.add(com.cyvavik.adbcomm.model.Province.class);
        modelClasses.add(com.cyvavik.adbcomm.model.Country.class);
        modelClasses.add(com.cyvavik.adbcomm.model.CategoryDivision.class);
        modelClasses.add(com.cyvavik.adbcomm.model.ContactTitleTranslation.class);
        modelClasses.add(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class);
        modelClasses.add(com.cyvavik.adbcomm.model.Subagent.class);
        // This is the last of 34 registrations. Because a set is used, an accidental duplicate add
        // would leave the count unchanged rather than fail, so the count of distinct classes stays
        // 34 even if a line were repeated.
        modelClasses.add(com.cyvavik.adbcomm.model.NAICS.class);
        // Wrapping the fully built set in an unmodifiable view means any add or remove by a caller
        // of getModelClasses throws UnsupportedOperationException instead of silently changing the
        // schema that every later call relies on. The local modelClasses reference is not kept
        // anywhere else, so the view cannot be changed behind the caller's back either.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the map from each model class to the schema description its proxy expects, by asking
     * every proxy class for its expected object schema info. The keys are the same 34 classes as
     * MODEL_CLASSES, so a class present in one and missing from the other would give a schema that
     * disagrees with what getModelClasses reports.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new HashMap is created on every call, so the caller receives its own map and may add
        // or remove entries without affecting later calls or other callers. The cost is that all
        // 34 proxy lookups run again each time this method is invoked.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        // Each put pairs a model class with the info returned by its own proxy class; pairing a
        // class with another class's proxy would not be caught here and would only show up as a
        // schema mismatch later. The entries do not depend on each other, so their order only
        // matters for readability alongside the other chains.
        infoMap.put(com.cyvavik.adbcomm.model.ProductUserDivision.class, io.realm.ProductUserDivisionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.UserCurrency.class, io.realm.UserCurrencyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.Product.class, io.realm.ProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.Region.class, io.realm.RegionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ProductPrice.class, io.realm.ProductPriceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ActivityText2Translation.class, io.realm.ActivityText2TranslationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ContactTitle.class, io.realm.ContactTitleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.Source.class, io.realm.SourceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ACL.class, io.realm.ACLRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.MultipleContactStatus.class, io.realm.MultipleContactStatusRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ProductUser.class, io.realm.ProductUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.MultipleClassification.class, io.realm.MultipleClassificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.Currency.class, io.realm.CurrencyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ActivityText1.class, io.realm.ActivityText1RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.Category.class, io.realm.CategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ProductTranslation.class, io.realm.ProductTranslationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ActivityText1Translation.class, io.realm.ActivityText1TranslationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.Classification.class, io.realm.ClassificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.Language.class, io.realm.LanguageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.SourceCategory.class, io.realm.SourceCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.UserDivision.class, io.realm.UserDivisionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.Action.class, io.realm.ActionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ActivityText2.class, io.realm.ActivityText2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ProductCategory.class, io.realm.ProductCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.User.class, io.realm.UserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ActivityType.class, io.realm.ActivityTypeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class, io.realm.ActivityTypeTranslationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.Province.class, io.realm.ProvinceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.Country.class, io.realm.CountryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.CategoryDivision.class, io.realm.CategoryDivisionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ContactTitleTranslation.class, io.realm.ContactTitleTranslationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class, io.realm.ProductCategoryTranslationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.cyvavik.adbcomm.model.Subagent.class, io.realm.SubagentRealmProxy.getExpectedObjectSchemaInfo());
        // Last of the 34 entries, matching the last class in MODEL_CLASSES and the last branch of
        // every dispatch chain. Since put replaces an existing key, a repeated class would keep
        // only the later info object and the map size would drop below 34.
        infoMap.put(com.cyvavik.adbcomm.model.NAICS.class, io.realm.NAICSRealmProxy.getExpectedObjectSchemaInfo());
        // Returns the fresh map directly; no unmodifiable wrapper is applied here, unlike
        // MODEL_CLASSES, because each call produces a new map nobody else holds.
        return infoMap;
    }

    /**
     * Validates the stored table of one model class against what its proxy expects and returns
     * that proxy's ColumnInfo. The allowExtraColumns flag is passed through untouched, so the
     * decision about tolerating extra columns lies with the proxy; an unlisted class ends in the
     * missing-proxy exception instead of a result.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The inherited checkClass runs before any comparison, so whatever it rejects fails before
        // the chain is walked. If a null clazz were to get past it, the first clazz.equals call in
        // the chain would throw a NullPointerException.
        checkClass(clazz);

        // Matching uses Class.equals, which is identity for Class objects, so only the exact
        // registered class matches. The chain is linear: ProductUserDivision needs one comparison,
        // while NAICS, the 34th branch, needs 34 before its proxy is reached.
        if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
            // Returns whatever the proxy produces for this Realm, without caching it here; a
            // repeated call validates again and may return a different ColumnInfo instance.
            return io.realm.ProductUserDivisionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
            return io.realm.UserCurrencyRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
            return io.realm.ProductRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
            return io.realm.RegionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
            return io.realm.ProductPriceRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
            return io.realm.ActivityText2TranslationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
            return io.realm.ContactTitleRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
            return io.realm.SourceRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
            return io.realm.ACLRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
            return io.realm.MultipleContactStatusRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
            return io.realm.ProductUserRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
            return io.realm.MultipleClassificationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
            return io.realm.CurrencyRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
            return io.realm.ActivityText1RealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
            return io.realm.CategoryRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
            return io.realm.ProductTranslationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
            return io.realm.ActivityText1TranslationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
            return io.realm.ClassificationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
            return io.realm.LanguageRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
            return io.realm.SourceCategoryRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
            return io.realm.UserDivisionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
            return io.realm.ActionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
            return io.realm.ActivityText2RealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
            return io.realm.ProductCategoryRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
            return io.realm.UserRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
            return io.realm.ActivityTypeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
            return io.realm.ActivityTypeTranslationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
            return io.realm.ProvinceRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
            return io.realm.CountryRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
            return io.realm.CategoryDivisionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
            return io.realm.ContactTitleTranslationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
            return io.realm.ProductCategoryTranslationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
            return io.realm.SubagentRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
            // Final real branch; reaching it means 33 earlier comparisons failed. Any new model
            // class must be inserted before the else below, or its validation request would always
            // fall through to the exception.
            return io.realm.NAICSRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // getMissingProxyClassException returns the exception rather than throwing it, so the
            // throw keyword is needed here, and it also lets the method compile without a final
            // return. Since validateTable declares no checked exceptions, the returned exception
            // is necessarily unchecked.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the list of persisted field names for one model class by delegating to the matching
     * proxy's static getFieldNames. The list object comes straight from the proxy, so whether a
     * caller may modify it depends on that proxy, not on this method.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // As in validateTable, the inherited class check precedes the comparisons, so invalid
        // arguments fail the same way in both methods.
        checkClass(clazz);

        // Same linear order as every other chain; keeping the chains in one order makes it easy to
        // confirm by lining them up that each of the 34 classes is present in each method.
        if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
            // No argument is needed, because the proxy's field names are fixed per class and do
            // not depend on any Realm instance.
            return io.realm.ProductUserDivisionRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
            return io.realm.UserCurrencyRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
            return io.realm.ProductRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
            return io.realm.RegionRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
            return io.realm.ProductPriceRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
            return io.realm.ActivityText2TranslationRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
            return io.realm.ContactTitleRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
            return io.realm.SourceRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
            return io.realm.ACLRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
            return io.realm.MultipleContactStatusRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
            return io.realm.ProductUserRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
            return io.realm.MultipleClassificationRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
            return io.realm.CurrencyRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
            return io.realm.ActivityText1RealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
            return io.realm.CategoryRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
            return io.realm.ProductTranslationRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
            return io.realm.ActivityText1TranslationRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
            return io.realm.ClassificationRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
            return io.realm.LanguageRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
            return io.realm.SourceCategoryRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
            return io.realm.UserDivisionRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
            return io.realm.ActionRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
            return io.realm.ActivityText2RealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
            return io.realm.ProductCategoryRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
            return io.realm.UserRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
            return io.realm.ActivityTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
            return io.realm.ActivityTypeTranslationRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
            return io.realm.ProvinceRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
            return io.realm.CountryRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
            return io.realm.CategoryDivisionRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
            return io.realm.ContactTitleTranslationRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
            return io.realm.ProductCategoryTranslationRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
            return io.realm.SubagentRealmProxy.getFieldNames();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
            // Last branch of this chain; a model class listed in MODEL_CLASSES but missing here
            // would make field-name lookup fail for that class while all other operations still
            // worked.
            return io.realm.NAICSRealmProxy.getFieldNames();
        } else {
            // Unmatched classes end here with the same unchecked exception used in every other
            // method, so callers see a uniform failure for an unsupported class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to the name of the table that stores it by asking the matching proxy.
     * Callers that need the table behind a class go through here, so the name comes from the proxy
     * side and is never derived from the class name in this method.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // Runs the same inherited class check first, so an argument that checkClass rejects never
        // reaches the chain.
        checkClass(clazz);

        // The first comparison against ProductUserDivision; on a match, no further comparisons are
        // made and the proxy's table name is returned at once.
        if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
            // The proxy supplies the name without any Realm context, so the result depends only on
            // the class.
            return io.realm.ProductUserDivisionRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
            return io.realm.UserCurrencyRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
            return io.realm.ProductRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
            return io.realm.RegionRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
            return io.realm.ProductPriceRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
            return io.realm.ActivityText2TranslationRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
            return io.realm.ContactTitleRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
            return io.realm.SourceRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
            return io.realm.ACLRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
            return io.realm.MultipleContactStatusRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
            return io.realm.ProductUserRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
            return io.realm.MultipleClassificationRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
            return io.realm.CurrencyRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
            return io.realm.ActivityText1RealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
            return io.realm.CategoryRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
            return io.realm.ProductTranslationRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
            return io.realm.ActivityText1TranslationRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
            return io.realm.ClassificationRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
            return io.realm.LanguageRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
            return io.realm.SourceCategoryRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
            return io.realm.UserDivisionRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
            return io.realm.ActionRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
            return io.realm.ActivityText2RealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
            return io.realm.ProductCategoryRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
            return io.realm.UserRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
            return io.realm.ActivityTypeRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
            return io.realm.ActivityTypeTranslationRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
            return io.realm.ProvinceRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
            return io.realm.CountryRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
            return io.realm.CategoryDivisionRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
            return io.realm.ContactTitleTranslationRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
            return io.realm.ProductCategoryTranslationRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
            return io.realm.SubagentRealmProxy.getTableName();
        } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
            return io.realm.NAICSRealmProxy.getTableName();
        } else {
            // A class that passes the inherited check but has no branch here still fails, through
            // the missing-proxy exception rather than returning null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a new proxy object of the requested model class bound to a given Realm, row and
     * column info. It stores these in the shared object context first, then constructs the proxy,
     * and always clears the context afterwards, so the values can only be picked up by the
     * construction done inside this call.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once from BaseRealm.objectContext and reused for both set
        // and clear, so the same instance that receives the values is the one emptied in the
        // finally block.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is typed Object, so it is cast to BaseRealm here; a wrong type throws
            // ClassCastException inside the try, which still lets finally run clear. The values
            // are stored before any proxy constructor runs, so the proxy being built can read the
            // realm, row, column info, default-value flag and excluded fields from the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class check comes after the context is filled, not before; if it fails, the
            // finally block still clears the context, so a rejected call leaves no values behind
            // for the next construction.
            checkClass(clazz);

            // Dispatch starts only after the context is set, so whichever proxy constructor is
            // chosen runs while the context holds this call's values.
            if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
                // The proxy is built with its no-argument constructor and then passed through
                // clazz.cast, which checks at run time that it is an instance of E. This relies on
                // each proxy class being a subclass of its model class, the same relation the
                // getSuperclass lookups elsewhere in this class rely on.
                return clazz.cast(new io.realm.ProductUserDivisionRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
                return clazz.cast(new io.realm.UserCurrencyRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
                return clazz.cast(new io.realm.ProductRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
                return clazz.cast(new io.realm.RegionRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
                return clazz.cast(new io.realm.ProductPriceRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
                return clazz.cast(new io.realm.ActivityText2TranslationRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
                return clazz.cast(new io.realm.ContactTitleRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
                return clazz.cast(new io.realm.SourceRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
                return clazz.cast(new io.realm.ACLRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
                return clazz.cast(new io.realm.MultipleContactStatusRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
                return clazz.cast(new io.realm.ProductUserRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
                return clazz.cast(new io.realm.MultipleClassificationRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
                return clazz.cast(new io.realm.CurrencyRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
                return clazz.cast(new io.realm.ActivityText1RealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
                return clazz.cast(new io.realm.CategoryRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
                return clazz.cast(new io.realm.ProductTranslationRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
                return clazz.cast(new io.realm.ActivityText1TranslationRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
                return clazz.cast(new io.realm.ClassificationRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
                return clazz.cast(new io.realm.LanguageRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
                return clazz.cast(new io.realm.SourceCategoryRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
                return clazz.cast(new io.realm.UserDivisionRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
                return clazz.cast(new io.realm.ActionRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
                return clazz.cast(new io.realm.ActivityText2RealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
                return clazz.cast(new io.realm.ProductCategoryRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
                return clazz.cast(new io.realm.UserRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
                return clazz.cast(new io.realm.ActivityTypeRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
                return clazz.cast(new io.realm.ActivityTypeTranslationRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
                return clazz.cast(new io.realm.ProvinceRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
                return clazz.cast(new io.realm.CountryRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
                return clazz.cast(new io.realm.CategoryDivisionRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
                return clazz.cast(new io.realm.ContactTitleTranslationRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
                return clazz.cast(new io.realm.ProductCategoryTranslationRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
                return clazz.cast(new io.realm.SubagentRealmProxy());
            } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
                return clazz.cast(new io.realm.NAICSRealmProxy());
            } else {
                // Throwing here also exits through finally, so an unlisted class leaves the
                // context cleared just as a successful construction does.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally covers every exit path: normal return, the missing-proxy
            // exception, a failed cast, or an exception from a proxy constructor. Without it,
            // values from this call could remain in the context and be picked up by an unrelated
            // construction later.
            objectContext.clear();
        }
    }

    /**
     * Returns the model classes this mediator serves, which is the schema the rest of the class
     * dispatches on.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // The same read-only set instance is returned on every call, so callers may share or
        // compare it by reference but cannot change it.
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the Realm or updates an existing one, depending on the update flag, by
     * handing it to the proxy of its model class. The cache map is passed through to the proxy, so
     * objects met more than once during a single copy can be looked up there instead of being
     * handled again.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // No class argument is given, so the class is taken from the object itself. For a managed
        // Product, obj.getClass() is ProductRealmProxy and its superclass is Product, which then
        // matches its branch; an unmanaged Product is used as is. A null obj fails before this
        // line, because instanceof is false for null and obj.getClass() then throws
        // NullPointerException.
        if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
            // The object is cast to its model type before the call; the cast cannot fail here,
            // since the branch was chosen because the object's model class equals this type. The
            // proxy's result is cast back to E through clazz for the caller.
            return clazz.cast(io.realm.ProductUserDivisionRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductUserDivision) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
            return clazz.cast(io.realm.UserCurrencyRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.UserCurrency) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
            return clazz.cast(io.realm.ProductRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.Product) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
            return clazz.cast(io.realm.RegionRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.Region) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
            return clazz.cast(io.realm.ProductPriceRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductPrice) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
            return clazz.cast(io.realm.ActivityText2TranslationRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityText2Translation) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
            return clazz.cast(io.realm.ContactTitleRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ContactTitle) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
            return clazz.cast(io.realm.SourceRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.Source) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
            return clazz.cast(io.realm.ACLRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ACL) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
            return clazz.cast(io.realm.MultipleContactStatusRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.MultipleContactStatus) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
            return clazz.cast(io.realm.ProductUserRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductUser) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
            return clazz.cast(io.realm.MultipleClassificationRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.MultipleClassification) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
            return clazz.cast(io.realm.CurrencyRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.Currency) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
            return clazz.cast(io.realm.ActivityText1RealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityText1) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
            return clazz.cast(io.realm.CategoryRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.Category) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
            return clazz.cast(io.realm.ProductTranslationRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductTranslation) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
            return clazz.cast(io.realm.ActivityText1TranslationRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityText1Translation) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
            return clazz.cast(io.realm.ClassificationRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.Classification) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
            return clazz.cast(io.realm.LanguageRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.Language) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
            return clazz.cast(io.realm.SourceCategoryRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.SourceCategory) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
            return clazz.cast(io.realm.UserDivisionRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.UserDivision) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
            return clazz.cast(io.realm.ActionRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.Action) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
            return clazz.cast(io.realm.ActivityText2RealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityText2) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
            return clazz.cast(io.realm.ProductCategoryRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductCategory) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
            return clazz.cast(io.realm.UserRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.User) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
            return clazz.cast(io.realm.ActivityTypeRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityType) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
            return clazz.cast(io.realm.ActivityTypeTranslationRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityTypeTranslation) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
            return clazz.cast(io.realm.ProvinceRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.Province) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
            return clazz.cast(io.realm.CountryRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.Country) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
            return clazz.cast(io.realm.CategoryDivisionRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.CategoryDivision) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
            return clazz.cast(io.realm.ContactTitleTranslationRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ContactTitleTranslation) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
            return clazz.cast(io.realm.ProductCategoryTranslationRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductCategoryTranslation) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
            return clazz.cast(io.realm.SubagentRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.Subagent) obj, update, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
            // Last branch; reaching it costs 34 equality checks. No checkClass call precedes this
            // chain, so the else branch below is the only rejection of an unlisted class.
            return clazz.cast(io.realm.NAICSRealmProxy.copyOrUpdate(realm, (com.cyvavik.adbcomm.model.NAICS) obj, update, cache));
        } else {
            // Any object whose model class is not listed, for example an instance of a subclass of
            // a model class, ends here, because its resolved Class equals none of the registered
            // ones.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object by passing it to its model class's proxy together with the caller's cache
     * map. The map holds Long values keyed by model objects, and because the caller provides it,
     * several insert calls can share one cache.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // The class is derived from the object, not checked with checkClass. A proxy instance is
        // mapped to its superclass and a plain model object is used as is, so both forms of the
        // same model reach the same branch.
        if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
            // The caller's cache is handed straight to the proxy; anything the proxy records in it
            // stays visible to the caller after this returns.
            io.realm.ProductUserDivisionRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ProductUserDivision) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
            io.realm.UserCurrencyRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.UserCurrency) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
            io.realm.ProductRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Product) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
            io.realm.RegionRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Region) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
            io.realm.ProductPriceRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ProductPrice) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
            io.realm.ActivityText2TranslationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ActivityText2Translation) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
            io.realm.ContactTitleRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ContactTitle) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
            io.realm.SourceRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Source) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
            io.realm.ACLRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ACL) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
            io.realm.MultipleContactStatusRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.MultipleContactStatus) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
            io.realm.ProductUserRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ProductUser) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
            io.realm.MultipleClassificationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.MultipleClassification) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
            io.realm.CurrencyRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Currency) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
            io.realm.ActivityText1RealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ActivityText1) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
            io.realm.CategoryRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Category) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
            io.realm.ProductTranslationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ProductTranslation) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
            io.realm.ActivityText1TranslationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ActivityText1Translation) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
            io.realm.ClassificationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Classification) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
            io.realm.LanguageRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Language) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
            io.realm.SourceCategoryRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.SourceCategory) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
            io.realm.UserDivisionRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.UserDivision) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
            io.realm.ActionRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Action) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
            io.realm.ActivityText2RealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ActivityText2) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
            io.realm.ProductCategoryRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ProductCategory) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
            io.realm.UserRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.User) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
            io.realm.ActivityTypeRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ActivityType) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
            io.realm.ActivityTypeTranslationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ActivityTypeTranslation) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
            io.realm.ProvinceRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Province) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
            io.realm.CountryRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Country) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
            io.realm.CategoryDivisionRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.CategoryDivision) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
            io.realm.ContactTitleTranslationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ContactTitleTranslation) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
            io.realm.ProductCategoryTranslationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ProductCategoryTranslation) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
            io.realm.SubagentRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Subagent) object, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
            // Last branch; the proxy receives both the Realm and the cache unchanged, like every
            // other branch of this chain.
            io.realm.NAICSRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.NAICS) object, cache);
        } else {
            // A model object of an unlisted class, or a subclass of a listed one, lands here and
            // no insert takes place.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection with one cache. The first element decides which proxy is used,
     * that proxy inserts the first element on its own, and if more elements follow, the same
     * proxy's bulk insert gets the iterator to handle the rest.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator is used for both the single-element step and the bulk step; because the
        // first next call has already consumed the first element, the bulk method starts at the
        // second one. A null collection throws NullPointerException here.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Starts as null and is only set once an element is known to exist, so an empty collection
        // never reaches any of the class resolution below.
        RealmModel object = null;
        // The cache is sized by the element count. For 100 objects the map starts with capacity
        // 100, which HashMap rounds up to a table of 128 with a resize threshold of 96, so it may
        // grow once if more than 96 entries end up in it.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no class is resolved, no proxy is called, no
        // exception is thrown, and the method returns with nothing inserted.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element's class is tested here, and the result is reused for the bulk
            // step below, so all further elements go to the same proxy as the first one.
            if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
                // The first element is inserted alone with the shared cache, so entries it records
                // are visible when the rest of the elements are processed.
                io.realm.ProductUserDivisionRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ProductUserDivision) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
                io.realm.UserCurrencyRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.UserCurrency) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
                io.realm.ProductRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Product) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
                io.realm.RegionRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Region) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
                io.realm.ProductPriceRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ProductPrice) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
                io.realm.ActivityText2TranslationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ActivityText2Translation) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
                io.realm.ContactTitleRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ContactTitle) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
                io.realm.SourceRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Source) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
                io.realm.ACLRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ACL) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
                io.realm.MultipleContactStatusRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.MultipleContactStatus) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
                io.realm.ProductUserRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ProductUser) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
                io.realm.MultipleClassificationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.MultipleClassification) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
                io.realm.CurrencyRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Currency) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
                io.realm.ActivityText1RealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ActivityText1) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
                io.realm.CategoryRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Category) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
                io.realm.ProductTranslationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ProductTranslation) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
                io.realm.ActivityText1TranslationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ActivityText1Translation) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
                io.realm.ClassificationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Classification) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
                io.realm.LanguageRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Language) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
                io.realm.SourceCategoryRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.SourceCategory) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
                io.realm.UserDivisionRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.UserDivision) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
                io.realm.ActionRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Action) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
                io.realm.ActivityText2RealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ActivityText2) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
                io.realm.ProductCategoryRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ProductCategory) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
                io.realm.UserRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.User) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
                io.realm.ActivityTypeRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ActivityType) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
                io.realm.ActivityTypeTranslationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ActivityTypeTranslation) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
                io.realm.ProvinceRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Province) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
                io.realm.CountryRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Country) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
                io.realm.CategoryDivisionRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.CategoryDivision) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
                io.realm.ContactTitleTranslationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ContactTitleTranslation) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
                io.realm.ProductCategoryTranslationRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.ProductCategoryTranslation) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
                io.realm.SubagentRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.Subagent) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
                // Last single-element branch; the bulk step below repeats the same 34 comparisons
                // for the same clazz, so a class missing from one chain but present in the other
                // would insert only the first element before failing.
                io.realm.NAICSRealmProxy.insert(realm, (com.cyvavik.adbcomm.model.NAICS) object, cache);
            } else {
                // An unlisted first element stops the whole call before any bulk step, so no later
                // element is inserted either.
                throw getMissingProxyClassException(clazz);
            }

            // Skipped for a one-element collection. For three Products, the first goes through
            // ProductRealmProxy.insert with a single object, and then this check is true and the
            // iterator, now at the second Product, goes to the bulk method.
            if (iterator.hasNext()) {
                // The bulk chain compares the already resolved clazz again rather than inspecting
                // the remaining elements, so element types after the first one are not checked in
                // this method.
                if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
                    // The iterator overload receives the partially consumed iterator and the same
                    // cache, so the proxy continues from the second element, and any entries
                    // recorded for the first element remain available.
                    io.realm.ProductUserDivisionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
                    io.realm.UserCurrencyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
                    io.realm.ProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
                    io.realm.RegionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
                    io.realm.ProductPriceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
                    io.realm.ActivityText2TranslationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
                    io.realm.ContactTitleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
                    io.realm.SourceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
                    io.realm.ACLRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
                    io.realm.MultipleContactStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
                    io.realm.ProductUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
                    io.realm.MultipleClassificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
                    io.realm.CurrencyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
                    io.realm.ActivityText1RealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
                    io.realm.CategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
                    io.realm.ProductTranslationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
                    io.realm.ActivityText1TranslationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
                    io.realm.ClassificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
                    io.realm.LanguageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
                    io.realm.SourceCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
                    io.realm.UserDivisionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
                    io.realm.ActionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
                    io.realm.ActivityText2RealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
                    io.realm.ProductCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
                    io.realm.UserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
                    io.realm.ActivityTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
                    io.realm.ActivityTypeTranslationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
                    io.realm.ProvinceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
                    io.realm.CountryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
                    io.realm.CategoryDivisionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
                    io.realm.ContactTitleTranslationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
                    io.realm.ProductCategoryTranslationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
                    io.realm.SubagentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
                    // Last bulk branch, matching the last single-element branch above so that both
                    // steps route NAICS to the same proxy.
                    io.realm.NAICSRealmProxy.insert(realm, iterator, cache);
                } else {
                    // This is reached only if clazz matched in the first chain but not in this
                    // one, which would mean the two chains list different classes.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts a single object or updates the stored copy through its model class's proxy, with the
     * same class resolution and caller-owned cache as the single-object insert.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The proxy-to-model mapping through getSuperclass happens before this comparison, so a
        // managed object and an unmanaged object of the same model class take the same branch.
        if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
            // The cache and Realm pass through unchanged; whether an existing row is updated or a
            // new one is added is decided entirely by the proxy's insertOrUpdate.
            io.realm.ProductUserDivisionRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductUserDivision) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
            io.realm.UserCurrencyRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.UserCurrency) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
            io.realm.ProductRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Product) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
            io.realm.RegionRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Region) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
            io.realm.ProductPriceRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductPrice) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
            io.realm.ActivityText2TranslationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityText2Translation) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
            io.realm.ContactTitleRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ContactTitle) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
            io.realm.SourceRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Source) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
            io.realm.ACLRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ACL) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
            io.realm.MultipleContactStatusRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.MultipleContactStatus) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
            io.realm.ProductUserRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductUser) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
            io.realm.MultipleClassificationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.MultipleClassification) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
            io.realm.CurrencyRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Currency) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
            io.realm.ActivityText1RealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityText1) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
            io.realm.CategoryRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Category) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
            io.realm.ProductTranslationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductTranslation) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
            io.realm.ActivityText1TranslationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityText1Translation) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
            io.realm.ClassificationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Classification) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
            io.realm.LanguageRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Language) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
            io.realm.SourceCategoryRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.SourceCategory) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
            io.realm.UserDivisionRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.UserDivision) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
            io.realm.ActionRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Action) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
            io.realm.ActivityText2RealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityText2) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
            io.realm.ProductCategoryRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductCategory) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
            io.realm.UserRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.User) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
            io.realm.ActivityTypeRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityType) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
            io.realm.ActivityTypeTranslationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityTypeTranslation) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
            io.realm.ProvinceRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Province) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
            io.realm.CountryRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Country) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
            io.realm.CategoryDivisionRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.CategoryDivision) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
            io.realm.ContactTitleTranslationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ContactTitleTranslation) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
            io.realm.ProductCategoryTranslationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductCategoryTranslation) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
            io.realm.SubagentRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Subagent) obj, cache);
        } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
            // Last branch of this chain, kept in the same order as the plain insert chain so the
            // two can be checked against each other line by line.
            io.realm.NAICSRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.NAICS) obj, cache);
        } else {
            // As with insert, an object of an unlisted or subclassed type ends here without being
            // written.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts or updates a whole collection, following the same two-step plan as the bulk insert:
     * the first element is handled alone, then the rest of the iterator goes to the same proxy's
     * bulk method with a shared cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is shared between the two steps, so the element consumed below is not seen
        // again by the bulk method. A null collection fails here with NullPointerException.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The shared cache is presized to the element count, as in the bulk insert, and is dropped
        // when the method returns, so nothing cached here outlives this call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection makes this false, so the method returns without resolving a class or
        // calling any proxy.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element's class is resolved and compared; it is then reused unchanged
            // for the remaining elements.
            if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
                // The first element is written on its own so the class can be fixed before the
                // bulk step; the cache it fills is the same one the bulk call receives.
                io.realm.ProductUserDivisionRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductUserDivision) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
                io.realm.UserCurrencyRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.UserCurrency) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
                io.realm.ProductRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Product) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
                io.realm.RegionRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Region) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
                io.realm.ProductPriceRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductPrice) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
                io.realm.ActivityText2TranslationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityText2Translation) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
                io.realm.ContactTitleRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ContactTitle) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
                io.realm.SourceRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Source) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
                io.realm.ACLRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ACL) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
                io.realm.MultipleContactStatusRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.MultipleContactStatus) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
                io.realm.ProductUserRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductUser) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
                io.realm.MultipleClassificationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.MultipleClassification) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
                io.realm.CurrencyRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Currency) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
                io.realm.ActivityText1RealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityText1) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
                io.realm.CategoryRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Category) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
                io.realm.ProductTranslationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductTranslation) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
                io.realm.ActivityText1TranslationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityText1Translation) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
                io.realm.ClassificationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Classification) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
                io.realm.LanguageRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Language) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
                io.realm.SourceCategoryRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.SourceCategory) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
                io.realm.UserDivisionRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.UserDivision) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
                io.realm.ActionRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Action) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
                io.realm.ActivityText2RealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityText2) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
                io.realm.ProductCategoryRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductCategory) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
                io.realm.UserRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.User) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
                io.realm.ActivityTypeRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityType) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
                io.realm.ActivityTypeTranslationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ActivityTypeTranslation) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
                io.realm.ProvinceRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Province) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
                io.realm.CountryRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Country) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
                io.realm.CategoryDivisionRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.CategoryDivision) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
                io.realm.ContactTitleTranslationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ContactTitleTranslation) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
                io.realm.ProductCategoryTranslationRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.ProductCategoryTranslation) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
                io.realm.SubagentRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.Subagent) object, cache);
            } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
                // Last single-element branch; it must stay in step with the bulk chain below, or
                // the first element would be written and the rest rejected.
                io.realm.NAICSRealmProxy.insertOrUpdate(realm, (com.cyvavik.adbcomm.model.NAICS) object, cache);
            } else {
                // An unlisted first element aborts the call before the bulk step, so none of the
                // remaining elements are written.
                throw getMissingProxyClassException(clazz);
            }

            // For a one-element collection this is false and the method ends after the single
            // call; for a longer one, the iterator sits at the second element.
            if (iterator.hasNext()) {
                // The remaining elements are routed by the first element's class, not their own,
                // so they are all passed to that one proxy.
                if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
                    // The same iterator and cache move on to the proxy, which continues from where
                    // the single-element step stopped.
                    io.realm.ProductUserDivisionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
                    io.realm.UserCurrencyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
                    io.realm.ProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
                    io.realm.RegionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
                    io.realm.ProductPriceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
                    io.realm.ActivityText2TranslationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
                    io.realm.ContactTitleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
                    io.realm.SourceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
                    io.realm.ACLRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
                    io.realm.MultipleContactStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
                    io.realm.ProductUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
                    io.realm.MultipleClassificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
                    io.realm.CurrencyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
                    io.realm.ActivityText1RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
                    io.realm.CategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
                    io.realm.ProductTranslationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
                    io.realm.ActivityText1TranslationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
                    io.realm.ClassificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
                    io.realm.LanguageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
                    io.realm.SourceCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
                    io.realm.UserDivisionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
                    io.realm.ActionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
                    io.realm.ActivityText2RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
                    io.realm.ProductCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
                    io.realm.UserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
                    io.realm.ActivityTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
                    io.realm.ActivityTypeTranslationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
                    io.realm.ProvinceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
                    io.realm.CountryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
                    io.realm.CategoryDivisionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
                    io.realm.ContactTitleTranslationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
                    io.realm.ProductCategoryTranslationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
                    io.realm.SubagentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
                    // Final bulk branch; like the one above, it relies on clazz having already
                    // matched in the first chain.
                    io.realm.NAICSRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Reachable only if the two chains in this method disagree on their class
                    // lists, since clazz already matched once above.
                    throw getMissingProxyClassException(clazz);
                }

            }
        }
    }

    /**
     * Creates a new object, or updates an existing one when update is true, from a JSONObject by
     * dispatching on the requested class. JSONException from the proxy propagates unchanged to the
     * caller, and the result is checked against the requested type through clazz.cast.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Here the class comes from the caller rather than from an object, so the inherited check
        // runs first, as in the other Class-keyed methods.
        checkClass(clazz);

        // Same ordering as every other chain; the JSON content does not influence routing, only
        // the class argument does.
        if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
            // The proxy reads the JSONObject and applies it to the Realm; the update flag is
            // passed as given, so whether existing data is replaced is up to the proxy.
            return clazz.cast(io.realm.ProductUserDivisionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
            return clazz.cast(io.realm.UserCurrencyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
            return clazz.cast(io.realm.ProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
            return clazz.cast(io.realm.RegionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
            return clazz.cast(io.realm.ProductPriceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
            return clazz.cast(io.realm.ActivityText2TranslationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
            return clazz.cast(io.realm.ContactTitleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
            return clazz.cast(io.realm.SourceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
            return clazz.cast(io.realm.ACLRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
            return clazz.cast(io.realm.MultipleContactStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
            return clazz.cast(io.realm.ProductUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
            return clazz.cast(io.realm.MultipleClassificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
            return clazz.cast(io.realm.CurrencyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
            return clazz.cast(io.realm.ActivityText1RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
            return clazz.cast(io.realm.CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
            return clazz.cast(io.realm.ProductTranslationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
            return clazz.cast(io.realm.ActivityText1TranslationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
            return clazz.cast(io.realm.ClassificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
            return clazz.cast(io.realm.LanguageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
            return clazz.cast(io.realm.SourceCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
            return clazz.cast(io.realm.UserDivisionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
            return clazz.cast(io.realm.ActionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
            return clazz.cast(io.realm.ActivityText2RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
            return clazz.cast(io.realm.ProductCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
            return clazz.cast(io.realm.UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
            return clazz.cast(io.realm.ActivityTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
            return clazz.cast(io.realm.ActivityTypeTranslationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
            return clazz.cast(io.realm.ProvinceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
            return clazz.cast(io.realm.CountryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
            return clazz.cast(io.realm.CategoryDivisionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
            return clazz.cast(io.realm.ContactTitleTranslationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
            return clazz.cast(io.realm.ProductCategoryTranslationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
            return clazz.cast(io.realm.SubagentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
            // Last branch; a JSON payload for NAICS costs 34 comparisons before its proxy parses
            // it.
            return clazz.cast(io.realm.NAICSRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unlisted class fails before any of the JSON is read, so the JSONObject is left
            // untouched.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object from a streaming JsonReader for the requested model class. Unlike the
     * JSONObject variant, there is no update flag here, and IOException from reading the stream
     * propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class check runs before the reader is touched, so a rejected class leaves the stream
        // position unchanged.
        checkClass(clazz);

        // Routing depends only on clazz; the stream is handed over only after a match, so only the
        // chosen proxy consumes tokens from the reader.
        if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
            // The proxy takes the reader at its current position and advances it while parsing;
            // the caller should not reuse the reader's earlier position after this returns.
            return clazz.cast(io.realm.ProductUserDivisionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
            return clazz.cast(io.realm.UserCurrencyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
            return clazz.cast(io.realm.ProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
            return clazz.cast(io.realm.RegionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
            return clazz.cast(io.realm.ProductPriceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
            return clazz.cast(io.realm.ActivityText2TranslationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
            return clazz.cast(io.realm.ContactTitleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
            return clazz.cast(io.realm.SourceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
            return clazz.cast(io.realm.ACLRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
            return clazz.cast(io.realm.MultipleContactStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
            return clazz.cast(io.realm.ProductUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
            return clazz.cast(io.realm.MultipleClassificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
            return clazz.cast(io.realm.CurrencyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
            return clazz.cast(io.realm.ActivityText1RealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
            return clazz.cast(io.realm.CategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
            return clazz.cast(io.realm.ProductTranslationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
            return clazz.cast(io.realm.ActivityText1TranslationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
            return clazz.cast(io.realm.ClassificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
            return clazz.cast(io.realm.LanguageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
            return clazz.cast(io.realm.SourceCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
            return clazz.cast(io.realm.UserDivisionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
            return clazz.cast(io.realm.ActionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
            return clazz.cast(io.realm.ActivityText2RealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
            return clazz.cast(io.realm.ProductCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
            return clazz.cast(io.realm.UserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
            return clazz.cast(io.realm.ActivityTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
            return clazz.cast(io.realm.ActivityTypeTranslationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
            return clazz.cast(io.realm.ProvinceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
            return clazz.cast(io.realm.CountryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
            return clazz.cast(io.realm.CategoryDivisionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
            return clazz.cast(io.realm.ContactTitleTranslationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
            return clazz.cast(io.realm.ProductCategoryTranslationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
            return clazz.cast(io.realm.SubagentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
            // Last branch, in the same order as the JSONObject chain so that both JSON paths route
            // the same classes.
            return clazz.cast(io.realm.NAICSRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Thrown before any read, so the reader has not advanced when an unlisted class is
            // rejected.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces an unmanaged copy of a managed object through its proxy, limited by maxDepth and
     * sharing the caller's cache of copies already made. The class is always taken through
     * getSuperclass here, with no check for a proxy instance first.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Because getSuperclass is applied unconditionally, the input is expected to be a proxy
        // instance. Passed a plain model object instead, this resolves to that object's parent
        // class, which matches no branch, so the missing-proxy exception is thrown. A null
        // realmObject throws NullPointerException here.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The first comparison starts the usual 34-step chain; the resolved class is the model
        // class, not the proxy class.
        if (clazz.equals(com.cyvavik.adbcomm.model.ProductUserDivision.class)) {
            // The 0 is passed alongside maxDepth as the starting level of the copy. The cache maps
            // objects to their cached copies, so an object reached twice within one copy can be
            // taken from it rather than copied again.
            return clazz.cast(io.realm.ProductUserDivisionRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ProductUserDivision)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserCurrency.class)) {
            return clazz.cast(io.realm.UserCurrencyRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.UserCurrency)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Product.class)) {
            return clazz.cast(io.realm.ProductRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.Product)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Region.class)) {
            return clazz.cast(io.realm.RegionRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.Region)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductPrice.class)) {
            return clazz.cast(io.realm.ProductPriceRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ProductPrice)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2Translation.class)) {
            return clazz.cast(io.realm.ActivityText2TranslationRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ActivityText2Translation)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitle.class)) {
            return clazz.cast(io.realm.ContactTitleRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ContactTitle)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Source.class)) {
            return clazz.cast(io.realm.SourceRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.Source)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ACL.class)) {
            return clazz.cast(io.realm.ACLRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ACL)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleContactStatus.class)) {
            return clazz.cast(io.realm.MultipleContactStatusRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.MultipleContactStatus)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductUser.class)) {
            return clazz.cast(io.realm.ProductUserRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ProductUser)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.MultipleClassification.class)) {
            return clazz.cast(io.realm.MultipleClassificationRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.MultipleClassification)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Currency.class)) {
            return clazz.cast(io.realm.CurrencyRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.Currency)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1.class)) {
            return clazz.cast(io.realm.ActivityText1RealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ActivityText1)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Category.class)) {
            return clazz.cast(io.realm.CategoryRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.Category)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductTranslation.class)) {
            return clazz.cast(io.realm.ProductTranslationRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ProductTranslation)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText1Translation.class)) {
            return clazz.cast(io.realm.ActivityText1TranslationRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ActivityText1Translation)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Classification.class)) {
            return clazz.cast(io.realm.ClassificationRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.Classification)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Language.class)) {
            return clazz.cast(io.realm.LanguageRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.Language)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.SourceCategory.class)) {
            return clazz.cast(io.realm.SourceCategoryRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.SourceCategory)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.UserDivision.class)) {
            return clazz.cast(io.realm.UserDivisionRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.UserDivision)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Action.class)) {
            return clazz.cast(io.realm.ActionRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.Action)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityText2.class)) {
            return clazz.cast(io.realm.ActivityText2RealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ActivityText2)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategory.class)) {
            return clazz.cast(io.realm.ProductCategoryRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ProductCategory)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.User.class)) {
            return clazz.cast(io.realm.UserRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.User)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityType.class)) {
            return clazz.cast(io.realm.ActivityTypeRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ActivityType)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ActivityTypeTranslation.class)) {
            return clazz.cast(io.realm.ActivityTypeTranslationRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ActivityTypeTranslation)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Province.class)) {
            return clazz.cast(io.realm.ProvinceRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.Province)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Country.class)) {
            return clazz.cast(io.realm.CountryRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.Country)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.CategoryDivision.class)) {
            return clazz.cast(io.realm.CategoryDivisionRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.CategoryDivision)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ContactTitleTranslation.class)) {
            return clazz.cast(io.realm.ContactTitleTranslationRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ContactTitleTranslation)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.ProductCategoryTranslation.class)) {
            return clazz.cast(io.realm.ProductCategoryTranslationRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.ProductCategoryTranslation)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.Subagent.class)) {
            return clazz.cast(io.realm.SubagentRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.Subagent)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.cyvavik.adbcomm.model.NAICS.class)) {
            // Last branch; like the others, it hands over the object, the starting level, maxDepth
            // and cache unchanged.
            return clazz.cast(io.realm.NAICSRealmProxy.createDetachedCopy((com.cyvavik.adbcomm.model.NAICS)realmObject, 0, maxDepth, cache));
        } else {
            // Also reached when an unmanaged object is passed, since its superclass is not one of
            // the registered model classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers the inherited question of whether the transformer has been applied, without looking
     * at any model class or Realm.
     */
    @Override
    public boolean transformerApplied() {
        // The value is a constant, so every caller gets true regardless of arguments or state, and
        // nothing in this class ever changes it.
        return true;
    }
}
