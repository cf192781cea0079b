/*
 * Robolectric tests of the company edit form, which is opened from a company's detail screen. Each
 * test checks the record stored on the test server, and some also check what the detail screen
 * shows once the form's result is handed back. Three private helpers carry the shared steps: edit
 * logs in as demo and opens the form for a company found by name, answer presses back and answers
 * the save question, and pick chooses an entry in a selection dialog's spinner and confirms it.
 * Each test that saves polls with waitFor until the form is finishing, and only then reads the
 * stored row by its companyID.
 */
package com.cyvavik.adbcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.cyvavik.adbcomm.shared.SettingsHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ModifyCompanyTest extends AppTest {

    /** Goes back and answers the save question with the button. */
    private static void answer(ModifyCompany form, int button) {
        // Back does not leave the form at once. It raises the save question, which must be on
        // screen before press can find it. The refused-save test shows that the question also
        // appears when nothing was typed.
        form.onBackPressed();
        press(dialog(form), button);
    }

    /** Logs in as demo, opens the company found by name and its edit form. */
    private ModifyCompany edit(String name) {
        // The company is looked up by name among the preloaded data. The later checks show that
        // "Pacific" resolves to company 103.
        CompanyDetail detail = openCompany(loginAndPreload("demo", "demo"), name);
        menu(detail, R.id.company_detail_btnEdit);
        return follow(detail, ModifyCompany.class);
    }

    /** Selects label in the spinner of the dialog shown and confirms it. */
    private static void pick(ModifyCompany form, int spinner, String label) {
        // Both lookups take the dialog currently shown, so pick only works while the selection
        // dialog opened just before it is still up.
        select((Spinner) dialog(form).findViewById(spinner), label);
        press(dialog(form), AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void anEditSavedOnBackIsStoredAndShownInTheDetail() {
        CompanyDetail detail = openCompany(loginAndPreload("demo", "demo"), "Acme");
        menu(detail, R.id.company_detail_btnEdit);
        ModifyCompany discarded = follow(detail, ModifyCompany.class);
        // This first edit is answered with no. The detail must still show the original name
        // afterwards, which proves a discarded edit posts nothing.
        type(discarded, R.id.modify_company_name, "Not saved");
        answer(discarded, AlertDialog.BUTTON_NEGATIVE);
        returnResult(detail, discarded);
        assertEquals("Acme Srl", text(detail, R.id.company_detail_companyName));

        menu(detail, R.id.company_detail_btnEdit);
        ModifyCompany form = follow(detail, ModifyCompany.class);
        assertEquals("Acme Srl", text(form, R.id.modify_company_name));
        RatingBar ranking = (RatingBar) form.findViewById(R.id.modify_company_ranking);
        // Company 100 starts at 3 stars. The stored 4.0 and the four stars later shown in the
        // detail prove the rating change is carried through.
        assertEquals(3f, ranking.getRating(), 0);
        ranking.setRating(4);
        type(form, R.id.modify_company_name, "Acme Group Srl");
        type(form, R.id.modify_company_iban, "IT60X0542811101000000123456");
        type(form, R.id.modify_company_vat, "IT11111111111");
        type(form, R.id.modify_company_fiscal_code, "11111111111");
        // Only the source category is chosen here. The row still stores sourceID 2, which the
        // detail shows as Spring fair, so the source list filled for Exhibition comes with a
        // selected source of its own.
        select(form, R.id.modify_company_source_category, "Exhibition");
        select(form, R.id.modify_company_naics, "Equipment rental");
        // The add button opens the NAICS dialog that pick answers. Construction joins the one
        // entry already listed, which gives the two IDs in the stored multipleNAICS [2,1].
        click(form, R.id.modify_company_add_naics);
        pick(form, R.id.multple_naics_spinner, "Construction");
        menu(form, R.id.modify_company_btn_add_multiclass);
        pick(form, R.id.multple_classification_spinner, "Fleet owner");
        answer(form, AlertDialog.BUTTON_POSITIVE);
        waitFor("the save", form::isFinishing);

        // stored returns the server's company row whose companyID is 100, as raw JSON, so each
        // posted field can be compared with its expected value.
        JsonObject co = stored("company", "companyID", 100);
        assertEquals(new JsonPrimitive("Acme Group Srl"), co.get("companyName"));
        assertEquals(new JsonPrimitive("IT60X0542811101000000123456"), co.get("IBANCode"));
        assertEquals(new JsonPrimitive("IT11111111111"), co.get("companyVATNumber"));
        assertEquals(new JsonPrimitive("11111111111"), co.get("companyFiscalCode"));
        assertEquals(12, co.get("sourceCategoryID").getAsLong());
        assertEquals(2, co.get("sourceID").getAsLong());
        assertEquals(3, co.get("naicsID").getAsLong());
        assertEquals("[2,1]", co.get("multipleNAICS").toString());
        assertEquals("[1,2]", co.get("multipleClassifications").toString());
        // The coordinates were never touched in the form. They are checked exactly to show that
        // they go out with the save.
        assertEquals(41.9, co.get("latitude").getAsDouble(), 0);
        assertEquals(12.5, co.get("longitude").getAsDouble(), 0);
        assertEquals(4.0, co.get("ranking").getAsDouble(), 0);

        returnResult(detail, form);
        assertEquals("Acme Group Srl", text(detail, R.id.company_detail_companyName));
        assertEquals("IT60X0542811101000000123456", text(detail, R.id.company_detail_iban));
        assertEquals("Spring fair", text(detail, R.id.company_detail_source));
        assertEquals("Equipment rental", text(detail, R.id.company_detail_naics));
        // The informations line lists the main classification path and then the extra
        // classifications. Each extra entry is followed by a comma, so the trailing comma is
        // expected.
        assertEquals("Main/Prospect/Dealer/Key account,Fleet owner,", text(detail, R.id.company_detail_informations));
        assertEquals(4f, ((RatingBar) detail.findViewById(R.id.company_detail_ranking)).getRating(), 0);
    }

    @Test
    public void nothingStaleIsLeftToPickWhereAListHasNoEntry() {
        // Vatican City has no regions, Umbria no provinces.
        ModifyCompany form = edit("Acme");
        // Umbria has no provinces, so choosing it must remove the province spinner's adapter
        // instead of leaving the old province selectable.
        select(form, R.id.modify_company_region, "Umbria");
        assertNull(((Spinner) form.findViewById(R.id.modify_company_province)).getAdapter());
        select(form, R.id.modify_company_country, "Vatican City");
        assertNull(((Spinner) form.findViewById(R.id.modify_company_region)).getAdapter());
        answer(form, AlertDialog.BUTTON_POSITIVE);
        waitFor("the save", form::isFinishing);

        JsonObject co = stored("company", "companyID", 100);
        assertEquals(new JsonPrimitive("VA"), co.get("countryID"));
        // With nothing left to choose, the save posts 0 for both region and province rather than
        // the IDs the company held before.
        assertEquals(0, co.get("regionID").getAsLong());
        assertEquals(0, co.get("provinceID").getAsLong());
    }

    @Test
    public void aSelectionDialogShownWhenTheFormIsRecreatedCloses() {
        CompanyDetail detail = openCompany(loginAndPreload("demo", "demo"), "Acme");
        menu(detail, R.id.company_detail_btnEdit);
        // The form is built through an ActivityController from the intent the detail screen
        // started. This lets the test recreate it the way a configuration change does.
        ActivityController<ModifyCompany> controller = Robolectric.buildActivity(ModifyCompany.class, nextStarted(detail)).setup();
        idle();
        click(controller.get(), R.id.modify_company_add_naics);
        assertNotNull(dialog(controller.get()));
        // Recreating the form must dismiss the open NAICS dialog. dialog returning null shows that
        // none stays attached to the new instance.
        controller.recreate();
        assertNull(dialog(controller.get()));
        // The NAICS dialog opens and answers again.
        click(controller.get(), R.id.modify_company_add_naics);
        pick(controller.get(), R.id.multple_naics_spinner, "Construction");
        // Two rows are expected: the entry company 100 already had, plus Construction. The
        // recreated form must therefore add exactly once.
        assertEquals(2, ((LinearLayout) controller.get().findViewById(R.id.modify_company_multple_naics_layout)).getChildCount());
    }

    @Test
    public void anEditKeepsTheCoordinatesWestOfGreenwich() {
        // Pacific Aggregates lies west of Greenwich: its negative longitude is posted and kept.
        ModifyCompany form = edit("Pacific");
        type(form, R.id.modify_company_phone, "2135550101");
        answer(form, AlertDialog.BUTTON_POSITIVE);
        waitFor("the save", form::isFinishing);

        // Company 103 is the one found by the name "Pacific". The new phone number must be stored
        // alongside its unchanged coordinates.
        JsonObject co = stored("company", "companyID", 103);
        assertEquals(new JsonPrimitive("2135550101"), co.get("companyTel"));
        assertEquals(-118.24, co.get("longitude").getAsDouble(), 0);
    }

    @Test
    public void aRefusedSaveShowsTheServersMessageAndStays() {
        ModifyCompany form = edit("Acme");
        // Changing the stored password makes the server reject the save's credentials. The toast
        // must carry the server's own text, and the form must stay open.
        SettingsHelper.setParamenter(SettingsHelper.PARAM_PASSWORD, "changed", app);
        answer(form, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Invalid username or password", toast());
        assertFalse(form.isFinishing());
    }
}
