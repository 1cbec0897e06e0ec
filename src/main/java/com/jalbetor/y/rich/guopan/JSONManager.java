/*
 * Parses a JSON string into a JSONObject, returning null after printing the stack trace when the
 * text is not valid JSON.
 */
package com.jalbetor.y.rich.guopan;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONManager
{

    public static JSONObject parse(String jsonString)
    {
        JSONObject data = null;
        try
        {
            data = new JSONObject(jsonString);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return data;
    }

}
