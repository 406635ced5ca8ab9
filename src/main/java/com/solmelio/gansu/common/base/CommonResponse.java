/*
 * Base of every answer model: Gson reads _success from the JSON key "success", and data as is.
 */
package com.solmelio.gansu.common.base;

import com.google.gson.annotations.SerializedName;

public class CommonResponse {
    @SerializedName("success")
    public boolean _success;
    public Object data;

    public void set_success(boolean success) {
        _success = success;
    }
}
