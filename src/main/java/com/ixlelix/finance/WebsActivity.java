package com.ixlelix.finance;

/**
 * Shows the page of its "url" extra the same way as WebActivity (the account tab's red envelopes).
 */
public class WebsActivity extends WebActivity {
}
