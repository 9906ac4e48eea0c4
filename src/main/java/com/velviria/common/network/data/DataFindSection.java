/*
 * Holds the publisher, media and ad section numbers of one ad slot as plain strings. The fields
 * are filled through the three-argument constructor or the setters. clear() lets one instance be
 * reused, and toString() gives a one-line form for logging.
 */
package com.velviria.common.network.data;

public class DataFindSection implements IData {
    private String publisher_no; // 퍼블리셔 번호
    private String media_no; // 미디어 번호
    private String section_no; // 광고 섹션 번호

    public DataFindSection(String pub_no, String media_no, String section_no) {
        setPublisher_no(pub_no);
        setMedia_no(media_no);
        setSection_no(section_no);
    }

    public DataFindSection()
    {
    }

    @Override
    public String toString() {
        return "DataFindSection{" +
                "publisher_no='" + publisher_no + '\'' +
                ", media_no='" + media_no + '\'' +
                ", section_no='" + section_no + '\'' +
                '}';
    }

    /**
     * Resets to empty strings, not null. A cleared object prints '' for each field, while a
     * freshly built no-arg object prints null until a setter runs.
     */
    @Override
    public void clear() {
        setPublisher_no("");
        setMedia_no("");
        setSection_no("");
    }

    public String getPublisher_no() {
        return publisher_no;
    }

    public void setPublisher_no(String publisher_no) {
        this.publisher_no = publisher_no;
    }

    public String getMedia_no() {
        return media_no;
    }

    public void setMedia_no(String media_no) {
        this.media_no = media_no;
    }

    public String getSection_no() {
        return section_no;
    }

    public void setSection_no(String section_no) {
        this.section_no = section_no;
    }
}
