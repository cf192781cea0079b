/*
 * Lets the user write an email to a given address, then records it as an activity once the system
 * mail chooser returns. The recipient, company and activity come from the launching intent on
 * first creation and from saved state after recreation, so onSaveInstanceState must keep all
 * three. The send menu item builds the mail intent. onActivityResult then appends the body to the
 * activity's note, stamps the dates and type, and hands the company and activity to ModifyActivity
 * before closing this screen.
 */
package com.cyvavik.adbcomm;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavik.adbcomm.model.Activity;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.shared.Operation;

import java.util.Calendar;

public class SendEmail extends AppCompatActivity {
    private String to;
    private Company company;
    private Activity activity;
    private TextView emailTo;
    private EditText subject;
    private EditText body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        emailTo = (TextView) findViewById(R.id.send_email_to);
        subject = (EditText) findViewById(R.id.send_email_subject);
        body = (EditText) findViewById(R.id.send_email_body);

        // A null bundle means a fresh launch, so the extras are read. Otherwise the values saved
        // in onSaveInstanceState are used.
        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            to = (String) extras.get("to");
            company = (Company) extras.get("company");
            activity = (Activity) extras.get("activity");
        }
        else {
            to = savedInstanceState.getString("to");
            company = (Company) savedInstanceState.getSerializable("company");
            activity = (Activity) savedInstanceState.getSerializable("activity");
        }
        emailTo.setText(getResources().getString(R.string.email_to) + " " + to);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("company", company);
        outState.putSerializable("activity", activity);
        outState.putString("to", to);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_send_email, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();

        if (id == R.id.new_email_send) {
            sendEmail();
        }
        else if (id == android.R.id.home) {
            finish();
        }
        else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void sendEmail() {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type makes the chooser offer apps that handle email messages.
        i.setType("message/rfc822");
        i.putExtra(android.content.Intent.EXTRA_EMAIL  , new String[]{to});
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject.getText().toString());
        i.putExtra(android.content.Intent.EXTRA_TEXT   , body.getText().toString());
        try {
            // When the chooser returns, the result lands in onActivityResult, which records the
            // activity.
            startActivityForResult(Intent.createChooser(i, "Send mail..."), Operation.OPERATION_SEND_EMAIL);
        } catch (ActivityNotFoundException ex) {
            // If no app can take the intent, nothing is started and the activity is not recorded.
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any return from the chooser records the
        // activity.
        Intent i = new Intent(SendEmail.this, ModifyActivity.class);

        // The body is appended right after any existing note text, with nothing inserted between
        // them.
        if(this.activity.activityNote != null)
            this.activity.activityNote += this.body.getText().toString();
        else
            this.activity.activityNote = this.body.getText().toString();

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Month and day are then padded to two digits,
        // so 7 becomes "07", to form a year-month-day string.
        final String month = Integer.toString(c.get(Calendar.MONTH) + 1);
        String day =  Integer.toString(c.get(Calendar.DAY_OF_MONTH));

        String monthToFeed;
        String dayToFeed;


        if(month.length() < 2)
            monthToFeed = "0" + month;
        else
            monthToFeed = month;

        if(day.length() < 2)
            dayToFeed = "0" + day;
        else
            dayToFeed = day;

        String openDate = Integer.toString(c.get(Calendar.YEAR)) + "-" + monthToFeed + "-" + dayToFeed;

        // Hour and minute are written without padding, and seconds are always "00".
        String openTime = Integer.toString(c.get(Calendar.HOUR_OF_DAY)) + ":" + Integer.toString(c.get(Calendar.MINUTE)) + ":00";

        // An activity that already has an open date keeps its opening values. The closing date and
        // time are always set to now.
        if(this.activity.openDate == null) {
            this.activity.openDate = openDate;
            this.activity.openTime = openTime;
        }

        this.activity.closeTime = openTime;
        this.activity.closeDate = openDate;

        // Fixed type and first-category ids, applied to every activity recorded from an email.
        this.activity.activityTypeID = 2L;
        this.activity.activityTextFirstCategoryID = 4L;

        i.putExtra("company", company);
        i.putExtra("activity", activity);

        startActivity(i);
        // Because this screen finishes, leaving ModifyActivity does not return to the compose
        // screen.
        finish();
    }


}
