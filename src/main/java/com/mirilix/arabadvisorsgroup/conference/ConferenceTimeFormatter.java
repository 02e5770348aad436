/*
 * Static helpers used across the conference screens. The shared Gson is what every model's parse
 * method goes through. The rest start an intent (browser or contact editor), show a toast, turn a
 * file into an upload string, or read and check an EditText.
 */
package com.mirilix.arabadvisorsgroup.conference;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mirilix.arabadvisorsgroup.conference.model.NotificationType;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helpers shared by the conference screens: the Gson every model parses with, agenda times,
 * messages, links, contacts, and form fields.
 */
public class ConferenceTimeFormatter {

    /**
     * Gson is thread-safe, so one instance serves all parsing.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * Turns a 24-hour "HH:mm" time (seconds may follow) into "hh:mm AM"; other text is returned
     * as it is.
     */
    public static String formatTime(String time) {
        try {
            // parse reads only the leading HH:mm and ignores what follows, so "14:30:00" gives
            // "02:30 PM" and "9:05" gives "09:05 AM". Locale.ENGLISH keeps AM and PM in Latin
            // letters whatever the device language.
            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH)
                    .format(new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time));
        } catch (ParseException e) {
            // Only ParseException is caught, so a null time throws NullPointerException.
            return time;
        }
    }

    public static void openUrl(Context context, String url) {
        // With no app able to handle the URL, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the system screen for a new contact, filled with the contact's details.
     */
    public static void saveToContacts(Context context, NotificationType contact) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, contact.getName());
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.getPhone());
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contact.getEmail());
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, contact.getCompanyName());
        context.startActivity(intent);
    }

    /**
     * The file as a "data:image/jpeg;base64,..." URL, the form in which a picked image is uploaded.
     */
    public static String toUrl(File file) throws IOException {
        // NO_WRAP keeps the Base64 text on one line. The whole file is read into memory and grows
        // by a third, so a 300 KB file becomes 400 KB of text.
        return "data:image/jpeg;base64," + Base64.encodeToString(FileUtils.readFileToByteArray(file), Base64.NO_WRAP);
    }

    /**
     * False, with the message shown on the field, when the field is empty.
     */
    public static boolean validate(EditText field, String message) {
        // Because getText trims, a field that holds only spaces also fails.
        if (TextUtils.isEmpty(getText(field))) {
            field.setError(message);
            return false;
        }
        return true;
    }

    public static String getText(EditText field) {
        return field.getText().toString().trim();
    }
}
