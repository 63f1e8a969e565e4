package com.ralvelor.opps.domain;

/**
 * A PNR, as the platform hands it to the suppliers' interfaces.
 */
public class PNR {
}
