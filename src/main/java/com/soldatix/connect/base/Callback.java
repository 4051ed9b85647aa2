/*
 * Delivers an async Request's outcome: an I/O failure or a converted Response.
 */
package com.soldatix.connect.base;

import com.soldatix.connect.commons.entities.Response;

import java.io.IOException;

public interface Callback {
    void onFailure(IOException exception);
    void onResponse(Response response) throws IOException;
}
