package com.example.ad_banner;

/** One ad banner as the server sends it; the host passes it on as JSON when it is clicked. */
public class ADBanner {
}
