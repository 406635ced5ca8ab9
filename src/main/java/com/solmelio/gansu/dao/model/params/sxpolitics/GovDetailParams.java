/*
 * Reads the "id" field back from the inherited map, or null if it was never put.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {
    public String getId() {
        return getMap().get("id");
    }
}
