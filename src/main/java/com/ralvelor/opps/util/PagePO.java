package com.ralvelor.opps.util;

/**
 * Paging of a list page.
 */
public class PagePO {
}
