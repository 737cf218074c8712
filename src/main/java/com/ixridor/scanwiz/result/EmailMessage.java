/*
 * Holds an email built from a scan (to, cc and bcc lists, subject and body) as a ZXing
 * ParsedResult of type EMAIL_ADDRESS, so it can be shown like any other parsed result.
 */
package com.ixridor.scanwiz.result;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class EmailMessage extends ParsedResult {
    private final String[] to;
    private final String[] cc;
    private final String[] bcc;
    private final String subject;
    private final String body;

    /**
     * Package-private, so only code in this package can build one. The arrays are stored by
     * reference as passed.
     */
    EmailMessage(String[] to, String[] cc, String[] bcc, String subject, String body) {
        super(ParsedResultType.EMAIL_ADDRESS);
        this.to = to;
        this.cc = cc;
        this.bcc = bcc;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public String getDisplayResult() {
        final StringBuilder builder = new StringBuilder(30);
        ParsedResult.maybeAppend(to, builder);
        ParsedResult.maybeAppend(cc, builder);
        ParsedResult.maybeAppend(bcc, builder);
        ParsedResult.maybeAppend(subject, builder);
        ParsedResult.maybeAppend(body, builder);
        return builder.toString();
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }
}
