/*
 * One self-test entry with an id, name, introduction, an adopt value and a URL, all public
 * Strings. adopt is kept as text and not interpreted here.
 */
package com.calnotix.ykpsychosis.model;

public class TestItemResponse {
    public  String id;
    public String selftestName;
    public String selftestIntroduction;
    public String adopt;
    public String selftestNameURL;

    @Override
    public String toString() {
        return "TestItemResponse{" +
                "id='" + id + '\'' +
                ", selftestName='" + selftestName + '\'' +
                ", selftestIntroduction='" + selftestIntroduction + '\'' +
                ", adopt='" + adopt + '\'' +
                ", selftestNameURL='" + selftestNameURL + '\'' +
                '}';
    }
}
