/*
 * Wraps each conference backend endpoint in a static method that builds its request maps, sends
 * the request through the shared ApiClient, and reports the outcome through a Callback. Most
 * methods read the access token from the SessionManager singleton and pass it with the other query
 * values to ConferenceURLBuilder, while form fields go in a separate body map handed to post.
 * Success listeners parse the text into StatusResponse to decide the branch and, when a payload is
 * needed, into a JSONObject whose "data" member becomes the model given to onSuccess. A
 * JSONException in a listener becomes code -2, and every error listener maps the Volley failure
 * through toApiError. login and changePassword write the returned token and user into
 * SessionManager, and updateProfile writes the user, so requests started afterwards use the new
 * session.
 */
package com.mirilix.arabadvisorsgroup.conference.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mirilix.arabadvisorsgroup.common.utils.Logger;
import com.mirilix.arabadvisorsgroup.conference.model.DetailItem;
import com.mirilix.arabadvisorsgroup.conference.model.EmptyModel;
import com.mirilix.arabadvisorsgroup.conference.model.HomeData;
import com.mirilix.arabadvisorsgroup.conference.model.Item;
import com.mirilix.arabadvisorsgroup.conference.model.MediaPartner;
import com.mirilix.arabadvisorsgroup.conference.model.Notification;
import com.mirilix.arabadvisorsgroup.conference.model.PairItem;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.model.Section;
import com.mirilix.arabadvisorsgroup.conference.model.Speaker;
import com.mirilix.arabadvisorsgroup.conference.model.StatusResponse;
import com.mirilix.arabadvisorsgroup.conference.model.UserModel;
import com.mirilix.arabadvisorsgroup.conference.model.WhatsNew;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; every member is static, and the shared state lives in SessionManager
 * and the ApiClient singleton.
 */
public class ConferenceApi {

	/**
	 * Sends no access token: device_id, username, password and a device_os value go together in
	 * the single map handed to post, and that device_os value is the same fixed one changePassword
	 * sends.
	 */
	public static void login(String deviceId, String username, String password,
			final Callback<UserModel> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("device_id", deviceId);
		params.put("device_os", String.valueOf(1));
		params.put("username", username);
		params.put("password", password);

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// The same response text is parsed twice, so text that is not a JSON object fails
				// in the JSONObject constructor before the status is read and lands in the -2
				// branch.
				try {
					// This is parsed apart from StatusResponse because the payload under "data" is
					// read from this object.
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);
					
					if (baseResponse.isSuccess()) {

						// If the status is success but "data" is missing or not an object,
						// getJSONObject throws and the caller gets -2, with nothing written to the
						// session.
						UserModel user = UserModel.parse(jsonObject
								.getJSONObject("data"));
						// save the access token
						SessionManager.getInstance().setAccessToken(user.getAccessToken());
						SessionManager.getInstance().setUser(user);
						// The token and the user are both stored before onSuccess runs, so a
						// request started from inside the callback already reads the new token.
						callback.onSuccess(user);
					} else {
						// a failure carrying a user id is reported with it; any other failure with
						// its error detail
						try{
							// When a failed login's data object has an "id", that id is passed to
							// ResponseData along with the code and message.
							if(jsonObject.has("data") && jsonObject.getJSONObject("data").has("id")){
								// getString returns the id as text even when the server sends it
								// as a number, so ResponseData always receives a String here.
								String id = jsonObject.getJSONObject("data").getString("id");
								ResponseData error = new ResponseData(
										baseResponse.getCode(),
										baseResponse.getMessage(),id);
								// The return skips the generic report further down, so this path
								// reports the failure once, with the id attached.
								callback.onError(error);
								return ;
							}
						}catch (Exception e){
							// This path runs when reading "data" throws, for instance when "data"
							// is present but not an object. It passes an empty id and the first
							// entry of the errors list, or else the message, as detail.
							ResponseData error = new ResponseData(
									baseResponse.getCode(),
									baseResponse.getMessage(),"",baseResponse.getErrorMessage());
							callback.onError(error);
							return ;
						}
						// No "data", or a "data" object without an id, is reported the same way.
						callback.onError(new ResponseData(baseResponse.getCode(),
								baseResponse.getMessage(),"",baseResponse.getErrorMessage()));
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					// Reached for malformed text and also when the success branch cannot read
					// "data" as an object.
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures that Volley hands to the error listener never reach onResponse;
				// toApiError turns each one into a ResponseData and does not throw.
				callback.onError(toApiError(error));
			}
		};

		// The map goes in the argument slot that other posts use for their body fields, and no
		// query string is built for this call.
		ApiClient.getInstance().post("https://api.events-platform.example/v1/conference/users/login", params,
									 listener, errorListener);
	}

	/**
	 * Marks a note as seen: the token goes in the query and note_id in the post map, and success
	 * reports only true.
	 */
	public static void seenNote(String id,final Callback<Boolean> callback) {
		// The token is read when the method is called, not when the reply arrives, so the request
		// reflects the session at that moment; with no token stored, the query map stays empty.
		String accessToken = SessionManager.getInstance().getAccessToken();
		Map<String, String> params = new HashMap<String, String>();
		if (accessToken != null) {
			params.put("access_token", accessToken);
		}
		 Map<String, String> body = new HashMap<String, String>();
		body.put("note_id", id);

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					// No JSONObject is built here because a success carries no payload to read.
					// Only the status in StatusResponse matters.
					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						callback.onSuccess(true);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		// ConferenceURLBuilder combines the endpoint with the query map into the URI, while the
		// body map travels separately in the post below.
		String uri = ConferenceURLBuilder.build(
				"https://api.events-platform.example/v1/conference/users/seen-note",
				params);

		ApiClient.getInstance().post(uri, body,
									 listener, errorListener);
	}


	/**
	 * Needs no session: a bare GET to a fixed URL whose "data" object is parsed into WhatsNew.
	 */
	public static void getWhatsNew(final Callback<WhatsNew> callback) {

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					// The body must be a JSON object at the top level; a top-level array throws
					// here and reports -2.
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						WhatsNew news = WhatsNew.parse(jsonObject
								.getJSONObject("data"));

						callback.onSuccess(news);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		ApiClient.getInstance().get("https://api.events-platform.example/v1/conference/conferences/whats-new",
									listener, errorListener);
	}


	/**
	 * Fetches the current user's notifications with a GET that carries the token in the query;
	 * "data" has to be a JSON array.
	 */
	public static void getNotifications(final Callback<ArrayList<Notification>> callback) {
		String accessToken = SessionManager.getInstance().getAccessToken();
		Map<String, String> params = new HashMap<String, String>();
		if (accessToken != null) {
			params.put("access_token", accessToken);
		}


		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						// getJSONArray throws when "data" is an object, null or absent, so even an
						// empty result has to arrive as [] to reach onSuccess.
						ArrayList<Notification> notifications = Notification
								.parseList(jsonObject.getJSONArray("data"));
						callback.onSuccess(notifications);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		String uri = ConferenceURLBuilder.build(
				"https://api.events-platform.example/v1/conference/users/notification-list",
				params);

		ApiClient.getInstance().get(uri, listener, errorListener);
	}


	/**
	 * Accepts a contact request. The token, id and from all go in the query string. The updated
	 * request comes back under "data" and is parsed into EmptyModel.
	 */
	public static void acceptContactRequest(String id, String from, final Callback<EmptyModel> callback) {
		Map<String, String> params = new HashMap<String, String>();

		String accessToken = SessionManager.getInstance().getAccessToken();
		if (accessToken != null) {
			params.put("access_token", accessToken);
		}

		params.put("id", id);
		params.put("from", from);

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						// A success reply without a "data" object throws here and reports -2, even
						// though the server accepted the request.
						EmptyModel model = EmptyModel.parse(jsonObject.getJSONObject("data"));
						callback.onSuccess(model);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};


		String uri = ConferenceURLBuilder.build("https://api.events-platform.example/v1/conference/users/accept-contact-request", params);

		// A new empty map fills the body argument because every value for this call is already in
		// the URI.
		ApiClient.getInstance().post(uri, new HashMap<String, String>(), listener, errorListener);

	}


	/**
	 * Follows the same flow as acceptContactRequest, but only the token and id go in the query and
	 * there is no from value.
	 */
	public static void rejectContactRequest(String id, final Callback<EmptyModel> callback) {
		Map<String, String> params = new HashMap<String, String>();

		String accessToken = SessionManager.getInstance().getAccessToken();
		if (accessToken != null) {
			params.put("access_token", accessToken);
		}

		params.put("id", id);

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						EmptyModel model = EmptyModel.parse(jsonObject.getJSONObject("data"));
						callback.onSuccess(model);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};


		String uri = ConferenceURLBuilder.build("https://api.events-platform.example/v1/conference/users/reject-contact-request", params);

		ApiClient.getInstance().post(uri, new HashMap<String, String>(), listener, errorListener);

	}


	/**
	 * Profile fields go in the post map and the token in the query; on success the reply is parsed
	 * as a full user.
	 */
	public static void updateProfile(String fullName, String phoneNumber, String companyName,
									 String imgUrl, final Callback<UserModel> callback) {
		String accessToken = SessionManager.getInstance().getAccessToken();
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> body = new HashMap<String, String>();
		if (accessToken != null) {
			params.put("access_token", accessToken);
		}
		body.put("full_name", fullName);
		body.put("phone", phoneNumber);
		body.put("company_name", companyName);
		// image_file is left out when imgUrl is null, while the other three fields are put even
		// when null, which HashMap allows.
		if(imgUrl != null) {
			body.put("image_file",
					 imgUrl);
		}

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						UserModel user = UserModel.parse(jsonObject
								.getJSONObject("data"));
						
						// Only the stored user is replaced; the access token already in the
						// session stays as it was.
						SessionManager.getInstance().setUser(user);
						callback.onSuccess(user);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		String uri = ConferenceURLBuilder.build(
				"https://api.events-platform.example/v1/conference/users/update-profile",
				params);

		ApiClient.getInstance().post(uri, body,
									 listener, errorListener);
	}


	/**
	 * Identifies the account by id in the query with no access token, and on success handles the
	 * reply like a login by storing the returned token and user.
	 */
	public static void changePassword(String id, String new_pass,
									  String deviceId,final Callback<UserModel> callback) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		Map<String, String> body = new HashMap<String, String>();
		// The one new_pass value fills both password and confirmed_password, so the pair sent
		// always matches.
		body.put("password", new_pass);
		body.put("confirmed_password", new_pass);
		body.put("device_id", deviceId);
		// device_id and device_os go with the new password, with device_os set to the same fixed
		// value that login sends.
		body.put("device_os",
				 String.valueOf(1));

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						UserModel user = UserModel.parse(jsonObject
								.getJSONObject("data"));
						// save the access token
						SessionManager.getInstance().setAccessToken(user.getAccessToken());
						// As in login, the token and user are both written to the session before
						// onSuccess runs.
						SessionManager.getInstance().setUser(user);
						callback.onSuccess(user);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		String uri = ConferenceURLBuilder.build(
				"https://api.events-platform.example/v1/conference/users/change-password",
				params);

		ApiClient.getInstance().post(uri, body,
									 listener, errorListener);
	}


	/**
	 * Requests another user's contact details: the token goes in the query and the target id under
	 * user_id in the post map, and success yields only true.
	 */
	public static void requestContactInfo(String uuid, final Callback<Boolean> callback) {

		String accessToken = SessionManager.getInstance().getAccessToken();
		Map<String, String> params = new HashMap<String, String>();
		if (accessToken != null) {
			params.put("access_token", accessToken);
		}
		Map<String, String> body = new HashMap<String, String>();
		body.put("user_id", uuid);

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					// Only the status is read, so any "data" the server returns is ignored.
					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						callback.onSuccess(true);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		String uri = ConferenceURLBuilder.build(
				"https://api.events-platform.example/v1/conference/users/request-contact-info",
				params);

		ApiClient.getInstance().post(uri, body,
									 listener, errorListener);
	}


	/**
	 * A paged search in which page is sent as given and pageSize is fixed at 10, so pageNumber 3
	 * gives page "3" with pageSize "10"; the "data" array becomes DetailItem objects.
	 */
	public static void getAttendees(String aConferenceUuid,int pageNumber, String searchKeywords,final Callback<ArrayList<DetailItem>> callback) {
		String accessToken = SessionManager.getInstance().getAccessToken();
		Map<String, String> params = new HashMap<String, String>();
		if (accessToken != null) {
			params.put("access_token", accessToken);
		}
		
		params.put("id", aConferenceUuid);
		params.put("page",String.valueOf(pageNumber));
		params.put("pageSize",String.valueOf(10));
		// put runs unconditionally, so a null searchKeywords still becomes a "q" entry with a null
		// value in the map.
		params.put("q", searchKeywords);

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						ArrayList<DetailItem> attendees = DetailItem
								.parseList(jsonObject.getJSONArray("data"));
						callback.onSuccess(attendees);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		String uri = ConferenceURLBuilder.build(
				"https://api.events-platform.example/v1/conference/conferences/get-attendees",
				params);

		ApiClient.getInstance().get(uri, listener, errorListener);
	}


	/**
	 * The query carries the token, when present, and the conference id; the "data" array of the
	 * GET becomes the speaker list.
	 */
	public static void getSpeakers(String aConferenceUuid,int pageNumber, String searchKeywords,final Callback<ArrayList<Speaker>> callback) {
		String accessToken = SessionManager.getInstance().getAccessToken();
		Map<String, String> params = new HashMap<String, String>();
		if (accessToken != null) {
			params.put("access_token", accessToken);
		}

		params.put("id", aConferenceUuid);

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						ArrayList<Speaker> attendees = Speaker
								.parseList(jsonObject.getJSONArray("data"));
						callback.onSuccess(attendees);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		String uri = ConferenceURLBuilder.build(
				"https://api.events-platform.example/v1/conference/conferences/get-speakers",
				params);

		ApiClient.getInstance().get(uri, listener, errorListener);
	}


	/**
	 * Fetches the agenda with a GET carrying the token and conference id in the query; the "data"
	 * array is parsed into Item objects.
	 */
	public static void getAgenda(String aConferenceUuid,int pageNumber, String searchKeywords,
								 final Callback<ArrayList<Item>> callback) {
		String accessToken = SessionManager.getInstance().getAccessToken();
		Map<String, String> params = new HashMap<String, String>();
		if (accessToken != null) {
			params.put("access_token", accessToken);
		}

		params.put("id", aConferenceUuid);

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						ArrayList<Item> agendaDays = Item
								.parseList(jsonObject.getJSONArray("data"));
						callback.onSuccess(agendaDays);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		String uri = ConferenceURLBuilder.build(
				"https://api.events-platform.example/v1/conference/conferences/get-agenda",
				params);

		ApiClient.getInstance().get(uri, listener, errorListener);

	}


	/**
	 * Paged like getAttendees, ten per page. Here "data" is an object, not an array, and it is
	 * parsed whole into HomeData.
	 */
	public static void getSponsors(String aConferenceUuid,int pageNumber, String searchKeywords,
								   final Callback<HomeData> callback) {
		String accessToken = SessionManager.getInstance().getAccessToken();
		Map<String, String> params = new HashMap<String, String>();
		if (accessToken != null) {
			params.put("access_token", accessToken);
		}

		params.put("id", aConferenceUuid);
		params.put("page",String.valueOf(pageNumber));
		params.put("pageSize",String.valueOf(10));
		params.put("q", searchKeywords);


		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						// getJSONObject throws if "data" comes back as an array, which sends the
						// caller to the -2 path.
						HomeData homeData = HomeData
								.parse(jsonObject.getJSONObject("data"));
						callback.onSuccess(homeData);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		String uri = ConferenceURLBuilder.build(
				"https://api.events-platform.example/v1/conference/conferences/get-sponsers",
				params);

		ApiClient.getInstance().get(uri, listener, errorListener);
	}


	/**
	 * Not paged: the query carries the token, id and q, and "data" has to be an array that is
	 * parsed into Section objects.
	 */
	public static void getPartners(String aConferenceUuid, String searchKeywords
			,final Callback<ArrayList<Section>> callback) {
		String accessToken = SessionManager.getInstance().getAccessToken();
		Map<String, String> params = new HashMap<String, String>();
		if (accessToken != null) {
			params.put("access_token", accessToken);
		}

		params.put("id", aConferenceUuid);
		params.put("q", searchKeywords);

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						ArrayList<Section> partners = Section
								.parseList(jsonObject.getJSONArray("data"));
						callback.onSuccess(partners);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		String uri = ConferenceURLBuilder.build(
				"https://api.events-platform.example/v1/conference/conferences/get-partners",
				params);

		ApiClient.getInstance().get(uri, listener, errorListener);
	}


	/**
	 * Paged the same way as getAttendees, ten per page with page taken from pageNumber, and the
	 * "data" array is parsed into MediaPartner objects.
	 */
	public static void getMediaPartners(String aConferenceUuid, int pageNumber, String searchKeywords,
										final Callback<ArrayList<MediaPartner>> callback) {
		String accessToken = SessionManager.getInstance().getAccessToken();
		Map<String, String> params = new HashMap<String, String>();
		if (accessToken != null) {
			params.put("access_token", accessToken);
		}

		params.put("id", aConferenceUuid);
		params.put("page",String.valueOf(pageNumber));
		params.put("pageSize",String.valueOf(10));
		params.put("q", searchKeywords);

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						ArrayList<MediaPartner> media = MediaPartner
								.parseList(jsonObject.getJSONArray("data"));
						callback.onSuccess(media);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		String uri = ConferenceURLBuilder.build(
				"https://api.events-platform.example/v1/conference/conferences/get-media-partners",
				params);

		ApiClient.getInstance().get(uri, listener, errorListener);
	}


	/**
	 * The value goes under "email" whether it holds an email or a phone number. No session token
	 * is sent. On failure, the response's error detail is passed into the ResponseData along with the
	 * code and message.
	 */
	public static void forgetPassword(String emailOrPhone,final Callback<Boolean> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", emailOrPhone);
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						callback.onSuccess(true);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage(),"",baseResponse.getErrorMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		// Posted straight to a fixed URL with the map as its only payload; nothing passes through
		// ConferenceURLBuilder.
		ApiClient.getInstance().post("https://api.events-platform.example/v1/conference/users/forget-password", params,
									 listener, errorListener);
	}


	/**
	 * Sends email, reset_token and password together in the post map, with no session token and no
	 * query string; success reports only true.
	 */
	public static void resetPassword(String emailOrPhone,String token, String password,final Callback<Boolean> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", emailOrPhone);
		params.put("reset_token",token);
		params.put("password",password);
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						callback.onSuccess(true);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						// Unlike forgetPassword, a failure here carries only the code and message,
						// without the error detail.
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		ApiClient.getInstance().post("https://api.events-platform.example/v1/conference/users/reset-password", params,
									 listener, errorListener);
	}


	/**
	 * Maps a Volley failure to a ResponseData. The codes made in this class are -14 when Volley hands
	 * over no error object and -1 when the body is empty or cannot be read. The listeners use -2
	 * when a response body fails to parse as JSON. Any other code comes from the server's own
	 * error JSON through ResponseData.parse.
	 */
	private static ResponseData toApiError(VolleyError error) {
		try {
			// Only a null error gets -14. A Volley error that carries no networkResponse makes the
			// next line throw a NullPointerException, which the catch turns into -1.
			if (error != null) {

				// The charset comes from the Content-Type header, and utf-8 is used when the
				// header names none.
				String responseBody = new String(error.networkResponse.data,
						HttpHeaderParser.parseCharset(error.networkResponse.headers, "utf-8"));
				// A non-empty body that is not a JSON object, such as an HTML error page, throws
				// in the JSONObject constructor and also ends as -1.
				if (responseBody.length() > 0) {
					JSONObject errorJson = new JSONObject(responseBody);
					// The code and message in this case are whatever ResponseData.parse reads from
					// the server's error JSON.
					return ResponseData.parse(errorJson);
				} else {
					return new ResponseData(-1,
							"Something went wrong, please try later");
				}

			} else {
				return new ResponseData(
						-14,
						"Check your connection and try again");
			}
		} catch (Exception e) {
			// The catch takes every exception, so this method always returns a ResponseData and never
			// throws into the error listener.
			e.printStackTrace();
			// Every failure in the steps above, whether a missing networkResponse, a body that is
			// not JSON or an error in ResponseData.parse, yields this same -1 result.
			return new ResponseData(-1,
					"Something went wrong, please try later");
		}

	}

	/**
	 * The result sink for every call in this class. onError receives server-reported failures and
	 * also transport and parse failures, all mapped to ResponseData.
	 */
	public interface Callback<T> {
		/**
		 * Receives the parsed payload; for seenNote, requestContactInfo, forgetPassword and
		 * resetPassword the value passed is always true.
		 */
		void onSuccess(T data);

		/**
		 * For a failed login, the ResponseData given here can carry the user id that the server
		 * returned under "data".
		 */
		void onError(ResponseData error);
	}

	/**
	 * Needs no session: a GET to a fixed URL whose "data" array is parsed into PairItem entries.
	 */
	public static void getAvailableConferences(final Callback<ArrayList<PairItem>> callback) {
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Logger.log(response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					StatusResponse baseResponse = StatusResponse.parse(response);

					if (baseResponse.isSuccess()) {

						ArrayList<PairItem> availableConferences = PairItem
								.parseList(jsonObject.getJSONArray("data"));
						callback.onSuccess(availableConferences);
					} else {

						// error
						ResponseData error = new ResponseData(
								baseResponse.getCode(),
								baseResponse.getMessage());
						callback.onError(error);
					}
				} catch (JSONException e) {

					// Json Parsing error
					ResponseData error = new ResponseData(
							-2, e.getMessage());
					callback.onError(error);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(toApiError(error));
			}
		};

		// Sent through ApiClient's get with no query parameters and no token.
		ApiClient.getInstance().get("https://api.events-platform.example/v1/conference/conferences/available-confirance",
									listener, errorListener);
	}

}
