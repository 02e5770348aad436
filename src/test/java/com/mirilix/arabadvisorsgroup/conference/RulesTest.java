/*
 * Checks the conference rules that the screen tests do not reach directly: how server status
 * replies are read, how GET query strings are built, how POST parameters are filtered, and how
 * agenda times are shown. Each test calls one piece on its own with fixed input, so the tests do
 * not depend on each other or on a session.
 */
package com.mirilix.arabadvisorsgroup.conference;

import com.mirilix.arabadvisorsgroup.conference.api.ApiClient;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceURLBuilder;
import com.mirilix.arabadvisorsgroup.conference.model.StatusResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules under the conference calls that the screens' tests do not reach. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void statusResponseTakesEitherSuccessCodeAndPrefersTheFirstErrorText() throws Exception {
        // "r200" counts as success here. The object under `data` does not come back as data, so
        // `getData` is null.
        StatusResponse research = StatusResponse.parse("{\"status\":\"r200\",\"message\":\"Signed in\",\"data\":{\"id\":\"d1\"}}");
        assertTrue(research.isSuccess());
        assertNull(research.getData());

        StatusResponse listed = StatusResponse.parse("{\"status\":\"404\",\"message\":\"Failed\",\"data\":[\"Conference not found\"]}");
        assertFalse(listed.isSuccess());
        // When `data` is a list, its first string is used as the error ahead of `message`.
        assertEquals("Conference not found", listed.getErrorMessage());
        // An empty `data` list falls back to the top-level `message`.
        assertEquals("Failed", StatusResponse.parse("{\"status\":\"500\",\"message\":\"Failed\",\"data\":[]}").getErrorMessage());
    }

    @Test
    public void queryStringsAreEncodedAndLeaveOutNullValues() {
        // `LinkedHashMap` keeps insertion order, which the expected URL relies on.
        Map<String, String> params = new LinkedHashMap<>();
        // A null value leaves the key out entirely, so no `access_token=` appears.
        params.put("access_token", null);
        params.put("id", Conf.CONFERENCE);
        params.put("q", "AT&T + مصر=1");
        // Tracing the value: "&" becomes %26, a space becomes "+", "+" becomes %2B and "=" becomes
        // %3D. The non-Latin letters become their UTF-8 bytes, percent-escaped.
        assertEquals("https://h/x?id=arab-telecom-summit-2026&q=AT%26T+%2B+%D9%85%D8%B5%D8%B1%3D1",
                ConferenceURLBuilder.build("https://h/x", params));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void postBodiesDropNullAndNullTextInAnyCaseAndLeaveTheCallersMap() throws Exception {
        // The method is private, so it is reached by reflection. `invoke(null, …)` below relies on
        // it being static.
        Method removeNullValues = ApiClient.class.getDeclaredMethod("removeNullValues", Map.class);
        removeNullValues.setAccessible(true);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("device_id", null);
        // The text "null" is dropped whatever its case, like a real null, but a value that only
        // begins with those letters is kept, and so is an empty string.
        params.put("full_name", "null");
        params.put("phone", "NULL");
        params.put("company_name", "Nullsoft");
        params.put("image_file", "");

        Map<String, String> sent = (Map<String, String>) removeNullValues.invoke(null, params);

        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("company_name", "Nullsoft");
        expected.put("image_file", "");
        assertEquals(expected, sent);
        // The caller's map still holds all five entries, so the filtered result is a separate map.
        assertEquals(5, params.size());
    }

    @Test
    public void agendaTimesMayCarrySecondsAndOtherTextStaysAsItIs() {
        // A time with seconds is accepted and shown as a 12-hour time with AM/PM.
        assertEquals("09:15 AM", ConferenceTimeFormatter.formatTime("09:15:00"));
        // Text that cannot be read as a time is returned unchanged.
        assertEquals("To be announced", ConferenceTimeFormatter.formatTime("To be announced"));
    }
}
