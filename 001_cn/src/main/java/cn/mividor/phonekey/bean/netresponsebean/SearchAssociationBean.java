package cn.mividor.phonekey.bean.netresponsebean;

/**
 * One knowledge entry returned by the knowledge search (a plain JSON array of these).
 */
public class SearchAssociationBean {
    private String question;
    private String text;

    public SearchAssociationBean(String question, String text) {
        this.question = question;
        this.text = text;
    }

    public String getQuestion() {
        return question;
    }

    public String getText() {
        return text;
    }
}
