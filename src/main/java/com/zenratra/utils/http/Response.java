package com.zenratra.utils.http;

/**
 * Holds a status and raw body as plain public fields for whoever reads the answer.
 */
public class Response {

    /** The HTTP status. */
    public int responseCode;

    /** The raw body bytes. */
    public byte[] responseContent;
}
