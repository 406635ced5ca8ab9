/*
 * Chooses how HttpRequest.execute sends the fields: as a query, a form, or multipart.
 */
package com.solmelio.gansu.common.net.http.request;

/**
 * POSTFILE is a multipart form; DOWNLOAD is a GET whose body goes to a file.
 */
public enum HttpMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
