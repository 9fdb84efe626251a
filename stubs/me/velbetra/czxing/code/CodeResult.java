// Stand-in for czxing's me.velbetra.czxing.code.CodeResult: the text of a decoded code.
package me.velbetra.czxing.code;

public class CodeResult {

    private final String text;

    CodeResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
