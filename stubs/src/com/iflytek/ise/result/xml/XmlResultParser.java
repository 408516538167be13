// Stand-in for the iFlytek ISE demo's XML result parser (demo code; not served by any registry).
// Reads <sentence>, <word> and <syll> elements, in document order, with their "content" and
// "dp_message" attributes. Returns null when the text is not XML or holds no sentence.
package com.iflytek.ise.result.xml;

import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.entity.Sentence;
import com.iflytek.ise.result.entity.Syll;
import com.iflytek.ise.result.entity.Word;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

public class XmlResultParser {

    public Result parse(String xml) {
        Result result = new Result();
        Sentence sentence = null;
        Word word = null;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("sentence".equals(name)) {
                    sentence = new Sentence();
                    result.sentences.add(sentence);
                } else if ("word".equals(name)) {
                    word = new Word();
                    word.content = parser.getAttributeValue(null, "content");
                    word.dp_message = Integer.parseInt(parser.getAttributeValue(null, "dp_message"));
                    sentence.words.add(word);
                } else if ("syll".equals(name)) {
                    Syll syll = new Syll();
                    syll.dp_message = Integer.parseInt(parser.getAttributeValue(null, "dp_message"));
                    word.sylls.add(syll);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return result.sentences.isEmpty() ? null : result;
    }
}
