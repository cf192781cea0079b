/*
 * Backs a contact list with one ContactRow per Contact, passing each row the company, host
 * FragmentActivity and Realm from the constructor. getCount follows the contacts array, and
 * getView keeps a recycled row only when it already holds the contact at that position.
 */
package com.cyvavik.adbcomm.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Contact;
import com.cyvavik.adbcomm.view.ContactRow;

import io.realm.Realm;

public class ContactList extends BaseAdapter{

    private Context context;
    private Contact[] contacts;
    private Company company;
    private FragmentActivity activity;
    private Realm realm;

    public ContactList(FragmentActivity activity, Context context, Contact[] contacts, Company company, Realm realm) {
        this.context = context;
        this.contacts = contacts;
        this.company = company;
        this.activity = activity;
        this.realm = realm;
    }

    @Override
    public int getCount() {
        return contacts.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Reuse needs both that the recycled view is a ContactRow and that its contact equals
        // contacts[i]; a null view fails the instanceof test, so a new row is built.
        if(view instanceof ContactRow && ((ContactRow) view).contact.equals(contacts[i]))
            return view;
        else
            return new ContactRow(context, contacts[i], company, activity, realm);
    }
}
