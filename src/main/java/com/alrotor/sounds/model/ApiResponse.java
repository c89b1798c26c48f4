/*
 * Holds a server reply as a code, a message and a data object, filled either from a ResponseCodes
 * value or by parsing a JSON string. fromJson reads code and message, then decodes the data field
 * into the caller's type; isSuccess and getData(Class) let callers check and take out the result.
 */
package com.alrotor.sounds.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.alrotor.sounds.model.enums.ResponseCodes;

import java.io.StringReader;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class ApiResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("code")
    private int code;

    private Object data;

    public static ApiResponse build() {
        return new ApiResponse();
    }

    public ApiResponse fromEnum(ResponseCodes responseCode) {
        this.code = responseCode.toInt();
        this.message = responseCode.toString();
        return this;
    }

    public ApiResponse fromJson(Gson gson, String response, Type dataType) {
        try {

            Log.d("ApiResponse", response);

            JSONObject object = new JSONObject(response);
            code = object.getInt("code");
            message = object.getString("message");

            // For a not-authorized code the data field is skipped and data stays as it was.
            if (ResponseCodes.fromInt(code).isNotAuthorized()) {
                return this;
            } else try {
                // Data is parsed leniently from its text form; on failure code and message are
                // kept, and data is cleared unless the code means success.
                JsonReader reader = new JsonReader(new StringReader(object.getString("data")));
                reader.setLenient(true);
                data = gson.fromJson(reader, dataType);
            } catch (Exception e) {
                if (!ResponseCodes.fromInt(code).isSuccess()) data = null;
                Log.e("ApiResponse", "fromJson: ", e);
            }

            return this;

        } catch (Exception e) {
            // Malformed JSON or a missing code or message ends here; fromEnum replaces code and
            // message with UNKNOWN but leaves data as it was.
            Log.e("ApiResponse", "fromJson: ", e);
            return fromEnum(ResponseCodes.UNKNOWN);
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public <T> T getData(Class<T> clazz) {
        // Throws ClassCastException if data is not of clazz; null data gives null.
        return clazz.cast(data);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return ResponseCodes.fromInt(code).isSuccess();
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "message='" + message + '\'' +
                ", code=" + code +
                '}';
    }

}
