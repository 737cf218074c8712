package com.ixridor.scanwiz.result;

import c.a.b.s.a.q;
import c.a.b.s.a.r;

/**
 * Email result holding recipient lists, subject and body.
 */
public class EmailMessage extends q {
    private final String[] to;
    private final String[] cc;
    private final String[] bcc;
    private final String subject;
    private final String body;

    /**
     * The arrays are stored as given, not copied, so later changes made by the caller show up
     * here.
     */
    EmailMessage(String[] to, String[] cc, String[] bcc, String subject, String body) {
        super(r.EMAIL_ADDRESS);
        this.to = to;
        this.cc = cc;
        this.bcc = bcc;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public String a() {
        // 30 is only the initial capacity; the builder grows as needed.
        final StringBuilder builder = new StringBuilder(30);
        q.a(to, builder);
        q.a(cc, builder);
        q.a(bcc, builder);
        q.a(subject, builder);
        q.a(body, builder);
        return builder.toString();
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }
}
