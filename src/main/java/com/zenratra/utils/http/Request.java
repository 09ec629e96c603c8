package com.zenratra.utils.http;

/**
 * The request a failed call made.
 */
public class Request {
}
