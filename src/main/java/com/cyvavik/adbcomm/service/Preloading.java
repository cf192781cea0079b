/*
 * Refreshes a fixed list of local Realm tables from a server, one request per table, and reports
 * progress through local broadcasts. Each run of onHandleIntent walks the parallel arrays models
 * and params and posts the checksum stored for each entry through HTTPSyncConnection, using the
 * array index as the request ID. OnComplete gets that ID back and picks the switch case that
 * empties and refills the matching Realm classes, then stores the new checksum. The realm and
 * progressStatus fields are set up in onHandleIntent and shared with OnComplete, so responses have
 * to be handled before onHandleIntent closes the realm. Each index moves from status 1 (request
 * sent) to status 2 (response handled), and notificateToActivity broadcasts each change.
 */
package com.cyvavik.adbcomm.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.interfaces.HTTPResponse;
import com.cyvavik.adbcomm.model.ACL;
import com.cyvavik.adbcomm.model.Action;
import com.cyvavik.adbcomm.model.ActivityText1;
import com.cyvavik.adbcomm.model.ActivityText1Translation;
import com.cyvavik.adbcomm.model.ActivityText2;
import com.cyvavik.adbcomm.model.ActivityText2Translation;
import com.cyvavik.adbcomm.model.ActivityType;
import com.cyvavik.adbcomm.model.ActivityTypeTranslation;
import com.cyvavik.adbcomm.model.Category;
import com.cyvavik.adbcomm.model.CategoryDivision;
import com.cyvavik.adbcomm.model.Classification;
import com.cyvavik.adbcomm.model.ContactTitle;
import com.cyvavik.adbcomm.model.ContactTitleTranslation;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.Currency;
import com.cyvavik.adbcomm.model.Language;
import com.cyvavik.adbcomm.model.MultipleClassification;
import com.cyvavik.adbcomm.model.MultipleContactStatus;
import com.cyvavik.adbcomm.model.NAICS;
import com.cyvavik.adbcomm.model.Product;
import com.cyvavik.adbcomm.model.ProductCategory;
import com.cyvavik.adbcomm.model.ProductCategoryTranslation;
import com.cyvavik.adbcomm.model.ProductPrice;
import com.cyvavik.adbcomm.model.ProductUser;
import com.cyvavik.adbcomm.model.ProductUserDivision;
import com.cyvavik.adbcomm.model.Province;
import com.cyvavik.adbcomm.model.Region;
import com.cyvavik.adbcomm.model.Source;
import com.cyvavik.adbcomm.model.SourceCategory;
import com.cyvavik.adbcomm.model.Subagent;
import com.cyvavik.adbcomm.model.User;
import com.cyvavik.adbcomm.model.UserDivision;
import com.cyvavik.adbcomm.receiver.PreloadingBroadcast;
import com.cyvavik.adbcomm.shared.HTTPSyncConnection;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service is its own HTTPResponse callback, so the request loop and the response handlers
 * share the fields below.
 */
public class Preloading extends IntentService implements HTTPResponse {
	/**
	 * Names passed as the first argument of each post, one per request. Position i here, position
	 * i in params, case i in OnComplete and entries[i] of progressStatus all refer to the same
	 * table, so an entry must be added or moved in all four places together. Both arrays hold 26
	 * names, giving request IDs 0 to 25.
	 */
	public static final String[] models = {
			"country",
			"region",
			"province",
			"sourceCategory",
			"source",
			"category",
			"classification",
			"product",
			"multipleClassification",
			"NAICS",
			"ActivityType",
			"ActivityTextFirstCategory",
			"ActivityTextSecondCategory",
			"user",
			"subagent",
			"contactTitle",
			"ACL",
			"action",
			"userDivision",
			"language",
			"categoryDivision",
			"productCategory",
			"productUser",
			"productUserDivision",
			"currency",
			"multipleContactStatus"
	};
	/**
	 * Keys under which SettingsHelper keeps the last checksum of each entry; the key is read
	 * before the request and written after a replacement. Several differ from the models name at
	 * the same index, e.g. index 16 posts "ACL" but keeps its checksum under "userACL".
	 */
	public static final String[] params = {
			"country",
			"region",
			"province",
			"sourceCategory",
			"source",
			"category",
			"classification",
			"product",
			"multipleClassification",
			"NAICS",
			"activityType",
			"activityText1",
			"activityText2",
			"user",
			"subagent",
			"contactTitle",
			"userACL",
			"userAction",
			"userDivisions",
			"languages",
			"categoryDivision",
			"productCategory",
			"productUser",
			"productUserDivision",
			"currency",
			"multipleContactStatus"
	};

	/**
	 * Per-index status and record counts, created fresh for each run. Its entries array is indexed
	 * by request ID, so it needs at least as many entries as models has names.
	 */
	private PreloadingBroadcast.ProgressStatus progressStatus;
	/**
	 * Opened at the start of onHandleIntent and closed at its end. OnComplete writes through this
	 * field, so it is usable only while that run is in progress.
	 */
	private Realm realm;
	private int pass = 0;


	/**
	 * The name passed on names the IntentService worker thread.
	 */
	public Preloading() {
		super("Preloading");
	}

    /** @noinspection UnusedDeclaration*/
    public static void startPreloading(Context context){
		// Explicit intent with no extras; onHandleIntent only checks that it is non-null.
		Intent intent = new Intent(context, Preloading.class);

		context.startService(intent);
	}

	/**
	 * Builds a sync notification titled with documentName but does not post it; the caller must
	 * hand the builder to a notification manager. setProgress(0, 0, true) shows an indeterminate
	 * bar, so no maximum or current count is involved.
	 */
	private NotificationCompat.Builder startNotification(String documentName){
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());

		mBuilder.setSmallIcon(R.drawable.ic_sync);
		mBuilder.setColor(this.getResources().getColor(R.color.colorPrimaryDark));
		mBuilder.setContentTitle(documentName);
		mBuilder.setContentText(getString(R.string.preloading_notification));
		mBuilder.setProgress(0, 0, true);

		return mBuilder;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent skips the whole run, including the last-sync timestamp.
		if (intent != null) {
			// Realm instances are bound to the thread that opened them, so OnComplete can use this
			// one only if responses are delivered on this same worker thread.
			realm = SettingsHelper.getRealm(getApplicationContext());
			// A new status object per run, so states and counts from an earlier run are not
			// carried over.
			progressStatus = new PreloadingBroadcast.ProgressStatus();

			// The service itself is passed as the HTTPResponse, so each reply comes back to
			// OnComplete or OnError with the request ID given to post.
			HTTPSyncConnection client = new HTTPSyncConnection(getApplicationContext(), this);

			for(int i = 0; i<Preloading.models.length; i++){
				Log.d("DEBUG", "Processing index " + Integer.toString(i));
				// Marks index i as requested and broadcasts that before the request goes out, e.g.
				// index 3 sends index 3 with status 1.
				progressStatus.entries[i].status = 1;
				notificateToActivity(i);

				RequestParams requestParams = new RequestParams();
				// The checksum stored under params[i] goes with the request. When the reply
				// carries a "checksum" key, OnComplete replaces the table and saves the new value
				// under the same key.
				requestParams.put("checksum", SettingsHelper.getChecksum(Preloading.params[i], getApplicationContext()));

				// The loop index doubles as request ID, which is how OnComplete finds the right
				// case and progress entry.
				client.post(Preloading.models[i], "checksum", requestParams, i);
			}

			// Recorded once the loop has issued every request, whatever each reply contained.
			SettingsHelper.setLastSyncDate(getApplicationContext());

			// OnComplete writes through this same field, and a closed Realm cannot be used, so
			// every reply must have been handled before this point.
			realm.close();
		}
	}

	/**
	 * Handles a JSON object reply for request ID requestID, which comes from the loop index (0 to
	 * 25). When the reply has a "checksum" key, the "data" array replaces every row of the
	 * matching Realm classes, the new checksum is saved, and the entry is marked 2 with the array
	 * length as its count. Without that key only the status changes. A JSONException, such as a
	 * missing "data" array, is printed, and the entry stays at status 1 with no broadcast.
	 */
	@Override
	public void OnComplete(int requestID, JSONObject data, int totalRecords) {
		try {
			if (data.has("checksum")) {
				String checkSum = data.getString("checksum");

				Gson parser = new Gson();
				// Must be a JSON array; its toString() is parsed again by Gson in the chosen case.
				JSONArray array = data.getJSONArray("data");

				// Each case number equals the index of its entry in models and params, and every
				// case follows the same order: wait, delete, wait, parse, insert.
				switch (requestID) {
					case 0:
						// The totalRecords argument is discarded; the count reported is the number
						// of elements received, e.g. 12 countries in "data" give totalRecords 12.
						totalRecords = array.length();

						// Spins until this Realm instance has no open write transaction, because a
						// new one cannot be started while another is open on the same instance.
						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								// Deletion commits in its own transaction before the insert, so
								// between the two commits the Country table holds no rows.
								RealmResults<Country> result = realm.where(Country.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						// Waits again so the insert below starts with no transaction open.
						while(realm.isInTransaction()){}
						
						// Gson maps each JSON element to a Country through the class's fields; an
						// empty array gives no objects and leaves the table empty.
						Country[] countries = parser.fromJson(array.toString(), Country[].class);
						// All parsed rows are copied in one transaction, so they become visible
						// together at commit, and afterwards the table holds exactly the rows in
						// "data".
						realm.beginTransaction();
						for (int i = 0;  i < countries.length; i++){
							// copyToRealm stores a managed copy; the Gson-built object itself
							// stays unmanaged.
							realm.copyToRealm(countries[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps as case 0, for Region; both arrays use "region".
					case 1:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<Region> result = realm.where(Region.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						Region[] regions = parser.fromJson(array.toString(), Region[].class);
						realm.beginTransaction();
						for (int i = 0;  i < regions.length; i++){
							realm.copyToRealm(regions[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps for Province under "province".
					case 2:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<Province> result = realm.where(Province.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						Province[] provinces = parser.fromJson(array.toString(), Province[].class);
						realm.beginTransaction();
						for (int i = 0;  i < provinces.length; i++){
							realm.copyToRealm(provinces[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps for SourceCategory under "sourceCategory".
					case 3:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<SourceCategory> result = realm.where(SourceCategory.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						SourceCategory[] sourceCategories = parser.fromJson(array.toString(), SourceCategory[].class);
						realm.beginTransaction();
						for (int i = 0;  i < sourceCategories.length; i++){
							realm.copyToRealm(sourceCategories[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps for Source under "source".
					case 4:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<Source> result = realm.where(Source.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						Source[] sources = parser.fromJson(array.toString(), Source[].class);
						realm.beginTransaction();
						for (int i = 0;  i < sources.length; i++){
							realm.copyToRealm(sources[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps for Category under "category".
					case 5:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<Category> result = realm.where(Category.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						Category[] categories = parser.fromJson(array.toString(), Category[].class);
						realm.beginTransaction();
						for (int i = 0;  i < categories.length; i++){
							realm.copyToRealm(categories[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps for Classification under "classification".
					case 6:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<Classification> result = realm.where(Classification.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						Classification[] classifications = parser.fromJson(array.toString(), Classification[].class);
						realm.beginTransaction();
						for (int i = 0;  i < classifications.length; i++){
							realm.copyToRealm(classifications[i]);
						}

						realm.commitTransaction();
						break;
					// Product under "product", with ProductPrice also cleared before the insert.
					case 7:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<Product> result = realm.where(Product.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								// ProductPrice is emptied in a separate transaction right after
								// Product, but only Product objects are copied in below. Price
								// rows therefore come back only if copyToRealm brings them along
								// as objects linked from the products.
								RealmResults<ProductPrice> result = realm.where(ProductPrice.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						Product[] products = parser.fromJson(array.toString(), Product[].class);
						realm.beginTransaction();
						for (int i = 0;  i < products.length; i++){
							realm.copyToRealm(products[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps for MultipleClassification under "multipleClassification".
					case 8:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<MultipleClassification> result = realm.where(MultipleClassification.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						MultipleClassification[] multipleClassifications = parser.fromJson(array.toString(), MultipleClassification[].class);
						realm.beginTransaction();
						for (int i = 0;  i < multipleClassifications.length; i++){
							realm.copyToRealm(multipleClassifications[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps for NAICS under "NAICS".
					case 9:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<NAICS> result = realm.where(NAICS.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						NAICS[] naicses = parser.fromJson(array.toString(), NAICS[].class);
						realm.beginTransaction();
						for (int i = 0;  i < naicses.length; i++){
							realm.copyToRealm(naicses[i]);
						}

						realm.commitTransaction();
						break;
					// ActivityType: posts "ActivityType" but keeps its checksum under
					// "activityType". ActivityTypeTranslation is cleared too.
					case 10:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<ActivityType> result = realm.where(ActivityType.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								// As with ProductPrice, translations are only deleted here; they
								// return only as objects linked from the ActivityType objects
								// copied below.
								RealmResults<ActivityTypeTranslation> result = realm.where(ActivityTypeTranslation.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						ActivityType[] activityTypes = parser.fromJson(array.toString(), ActivityType[].class);
						realm.beginTransaction();
						for (int i = 0;  i < activityTypes.length; i++){
							realm.copyToRealm(activityTypes[i]);
						}

						realm.commitTransaction();
						break;
					// ActivityText1: posts "ActivityTextFirstCategory", checksum key
					// "activityText1", and also clears its translation class.
					case 11:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<ActivityText1> result = realm.where(ActivityText1.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								// Translation rows come back only through objects linked from the
								// ActivityText1 rows copied below.
								RealmResults<ActivityText1Translation> result = realm.where(ActivityText1Translation.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						ActivityText1[] activityText1s = parser.fromJson(array.toString(), ActivityText1[].class);
						realm.beginTransaction();
						for (int i = 0;  i < activityText1s.length; i++){
							realm.copyToRealm(activityText1s[i]);
						}

						realm.commitTransaction();
						break;
					// ActivityText2: posts "ActivityTextSecondCategory", checksum key
					// "activityText2", and also clears its translation class.
					case 12:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<ActivityText2> result = realm.where(ActivityText2.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								// Translation rows come back only through objects linked from the
								// ActivityText2 rows copied below.
								RealmResults<ActivityText2Translation> result = realm.where(ActivityText2Translation.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						ActivityText2[] activityText2s = parser.fromJson(array.toString(), ActivityText2[].class);
						realm.beginTransaction();
						for (int i = 0;  i < activityText2s.length; i++){
							realm.copyToRealm(activityText2s[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps for User under "user".
					case 13:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<User> result = realm.where(User.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						User[] users = parser.fromJson(array.toString(), User[].class);
						realm.beginTransaction();
						for (int i = 0;  i < users.length; i++){
							realm.copyToRealm(users[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps for Subagent under "subagent".
					case 14:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<Subagent> result = realm.where(Subagent.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						Subagent[] subagents = parser.fromJson(array.toString(), Subagent[].class);
						realm.beginTransaction();
						for (int i = 0;  i < subagents.length; i++){
							realm.copyToRealm(subagents[i]);
						}

						realm.commitTransaction();
						break;
					// ContactTitle under "contactTitle", with ContactTitleTranslation also
					// cleared.
					case 15:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<ContactTitle> result = realm.where(ContactTitle.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								// Translation rows come back only through objects linked from the
								// ContactTitle rows copied below.
								RealmResults<ContactTitleTranslation> result = realm.where(ContactTitleTranslation.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						ContactTitle[] contactTitles = parser.fromJson(array.toString(), ContactTitle[].class);
						realm.beginTransaction();
						for (int i = 0;  i < contactTitles.length; i++){
							realm.copyToRealm(contactTitles[i]);
						}

						realm.commitTransaction();
						break;
					// ACL: posts "ACL" but keeps its checksum under "userACL".
					case 16:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<ACL> result = realm.where(ACL.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						ACL[] acls = parser.fromJson(array.toString(), ACL[].class);
						realm.beginTransaction();
						for (int i = 0;  i < acls.length; i++){
							realm.copyToRealm(acls[i]);
						}

						realm.commitTransaction();
						break;
					// Action: posts "action" but keeps its checksum under "userAction".
					case 17:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<Action> result = realm.where(Action.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						Action[] actions = parser.fromJson(array.toString(), Action[].class);
						realm.beginTransaction();
						for (int i = 0;  i < actions.length; i++){
							realm.copyToRealm(actions[i]);
						}

						realm.commitTransaction();
						break;
					// UserDivision: posts "userDivision" but keeps its checksum under
					// "userDivisions".
					case 18:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<UserDivision> result = realm.where(UserDivision.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						UserDivision[] userDivisions = parser.fromJson(array.toString(), UserDivision[].class);
						realm.beginTransaction();
						for (int i = 0;  i < userDivisions.length; i++){
							realm.copyToRealm(userDivisions[i]);
						}

						realm.commitTransaction();
						break;
					// Language: posts "language" but keeps its checksum under "languages".
					case 19:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<Language> result = realm.where(Language.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						Language[] languages = parser.fromJson(array.toString(), Language[].class);
						realm.beginTransaction();
						for (int i = 0;  i < languages.length; i++){
							realm.copyToRealm(languages[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps for CategoryDivision under "categoryDivision".
					case 20:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<CategoryDivision> result = realm.where(CategoryDivision.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}
						
						CategoryDivision[] categoryDivisions = parser.fromJson(array.toString(), CategoryDivision[].class);
						realm.beginTransaction();
						for (int i = 0;  i < categoryDivisions.length; i++){
							realm.copyToRealm(categoryDivisions[i]);
						}

						realm.commitTransaction();
						break;
					// ProductCategory under "productCategory", with ProductCategoryTranslation
					// also cleared.
					case 21:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<ProductCategory> result = realm.where(ProductCategory.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								// Translation rows come back only through objects linked from the
								// ProductCategory rows copied below.
								RealmResults<ProductCategoryTranslation> result = realm.where(ProductCategoryTranslation.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}

						ProductCategory[] productCategories = parser.fromJson(array.toString(), ProductCategory[].class);
						realm.beginTransaction();
						for (int i = 0;  i < productCategories.length; i++){
							realm.copyToRealm(productCategories[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps for ProductUser under "productUser".
					case 22:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<ProductUser> result = realm.where(ProductUser.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}

						ProductUser[] productUsers = parser.fromJson(array.toString(), ProductUser[].class);
						realm.beginTransaction();
						for (int i = 0;  i < productUsers.length; i++){
							realm.copyToRealm(productUsers[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps for ProductUserDivision under "productUserDivision".
					case 23:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<ProductUserDivision> result = realm.where(ProductUserDivision.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}

						ProductUserDivision[] productUserDivisions = parser.fromJson(array.toString(), ProductUserDivision[].class);
						realm.beginTransaction();
						for (int i = 0;  i < productUserDivisions.length; i++){
							realm.copyToRealm(productUserDivisions[i]);
						}

						realm.commitTransaction();
						break;
					// Same steps for Currency under "currency".
					case 24:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<Currency> result = realm.where(Currency.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}

						Currency[] currencies = parser.fromJson(array.toString(), Currency[].class);
						realm.beginTransaction();
						for (int i = 0;  i < currencies.length; i++){
							realm.copyToRealm(currencies[i]);
						}

						realm.commitTransaction();
						break;
					// Last index (25), matching the final name in both arrays; same steps for
					// MultipleContactStatus.
					case 25:
						totalRecords = array.length();

						while(realm.isInTransaction()){}

						// Eliminar información y almacenar la nueva
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmResults<MultipleContactStatus> result = realm.where(MultipleContactStatus.class).findAll();
								// All changes to data must happen in a transaction
								result.deleteAllFromRealm();
							}
						});

						while(realm.isInTransaction()){}

						MultipleContactStatus[] multipleContactStatuses = parser.fromJson(array.toString(), MultipleContactStatus[].class);
						realm.beginTransaction();
						for (int i = 0;  i < multipleContactStatuses.length; i++){
							realm.copyToRealm(multipleContactStatuses[i]);
						}

						realm.commitTransaction();
						break;
				}

				// Saved only after the commit, under the params name, e.g. index 18 saves under
				// "userDivisions". The next run sends this value.
				SettingsHelper.setChecksum(Preloading.params[requestID], checkSum, getApplicationContext());

				// The element count is stored only on this path; the branch below leaves the
				// entry's totalRecords as it was.
				progressStatus.entries[requestID].status = 2;
				progressStatus.entries[requestID].totalRecords = totalRecords;

			} else {
				// A reply without a checksum key leaves the Realm rows and the stored checksum
				// untouched and only marks the index finished.
				progressStatus.entries[requestID].status = 2;
			}

			// Reached from both branches, so each handled reply broadcasts its index with status
			// 2.
			notificateToActivity(requestID);
		} catch (JSONException e) {
			// The exception is thrown before the status update and the broadcast, so for this
			// index listeners never see status 2.
			e.printStackTrace();
		}
	}

	/**
	 * Array-shaped replies change nothing: the entry keeps status 1, and nothing is broadcast or
	 * stored for it.
	 */
	@Override
	public void OnComplete(int requestID, JSONArray data, int totalRecords) {

	}

	/**
	 * Errors are ignored in the same way, leaving the index at status 1 and its Realm tables and
	 * checksum unchanged.
	 */
	@Override
	public void OnError(int requestID, String errorPosition, String errorMessage) {

	}

	/**
	 * Broadcasts one index and its current status within the app through LocalBroadcastManager.
	 * Receivers register for the PROGRESS action and read the two extras named here; totalRecords
	 * is not sent.
	 */
	private void notificateToActivity(int currentIndex){
		Intent localIntent = new Intent("com.cyvavik.service.preloading.PROGRESS")
				.putExtra("com.cyvavik.service.preloading.last_update_index", currentIndex)
				.putExtra("com.cyvavik.service.preloading.last_update_status", progressStatus.entries[currentIndex].status);
		LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
	}
}
