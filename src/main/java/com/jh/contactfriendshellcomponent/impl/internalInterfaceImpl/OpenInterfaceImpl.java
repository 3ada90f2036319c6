/*
 * Implements IopenInterface: two methods start the shell or search activity from the caller's
 * activity, and a third returns a fresh ContactsView.
 */
package com.jh.contactfriendshellcomponent.impl.internalInterfaceImpl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jh.contactFriendShellComponentInterface.interfaces.IopenInterface;
import com.jh.contactfriendshellcomponent.activity.ContactShellActivity;
import com.jh.contactfriendshellcomponent.view.ContactsView;
import com.jh.publiccontact.activity.ContactSearchActivity;

public class OpenInterfaceImpl implements IopenInterface {

    @Override
    public void startContactShellActivity(Activity context) {
        // A null activity starts nothing; the method simply returns.
        if (context != null) {
            Intent i = new Intent(context, ContactShellActivity.class);
            context.startActivity(i);
        }
    }

    @Override
    public View getContactsView(Activity context, boolean boo) {
        ContactsView contactsView = new ContactsView();
        return contactsView.getContactsView(context,boo);
    }

    @Override
    public void startSearchActivity(Activity context) {
        if (context != null) {
            Intent i = new Intent(context, ContactSearchActivity.class);
            context.startActivity(i);
        }
    }

}
