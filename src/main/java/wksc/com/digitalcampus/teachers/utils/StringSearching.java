/*
 * Decides whether a search key matches a data string. It matches either as a plain substring or
 * character by character, where a key letter can match a data letter or the upper-cased first
 * character of what Trans2PinYin returns for a non-letter data character. searchingInclud walks
 * the key once and keeps its progress in instance fields: num is the data index the next key
 * character must match at, and isContine says the match still holds. iscontinu records a match and
 * isbreak ends it. The fields are reset at the start of each call, so one instance must not run
 * two searches at the same time.
 */
package wksc.com.digitalcampus.teachers.utils;

import java.nio.charset.Charset;

import wksc.com.digitalcampus.teachers.widget.Trans2PinYin;

/**
 * 拼音搜索算法
 *
 *         主要用来针对输入 拼音和字母 的字符串实现 首字母、全拼音、中文的搜索实现 针对数字、拼音、字母、中文的互相排除作用。
 */

public class StringSearching {
    // 是否有效
    private boolean ISTRUE = false;
    private int dataSize;    //原本字符串的长度
    private int keySize;    //关键字的长度

    /**
     * Returns false for an empty key, and true at once when data contains key. Otherwise the first
     * key character may match anywhere, and each later one only at num, so the key must match
     * consecutive data positions. Example: key "ac" against "abc" matches 'a' at 0, so num becomes
     * 1; then 'c' is compared with data[1] = 'b', the match ends, and the result is false.
     */
    public boolean searchingInclud(String key, String data) {
        /**         * 查找字符串并返回结果         * @param key//需要查找的关键字         * @param data//查找的原本字符串         * @return true为符合,false反之         */
        boolean ISSEARCH = false;
        // num = 0 means nothing has matched yet, which sends the first key character to a full
        // scan of data.
        isContine = true;
        isRight = false;
        num = 0;
        pingying = "";
        dataSize = data.length();
        keySize = key.length();
        if (keySize == 0) {
            return ISSEARCH;
        } else {
            if (data.contains(key)) {
                ISSEARCH = true;
            } else {
                if (dataSize == 0) {
                    isbreak();
                } else {
                    for (int i = 0; i < keySize; i++) {
                        // isRight tells only whether this key character matched.
                        isRight = false;
                        String piece = key.substring(i, i + 1);
                        char c = piece.charAt(0);
                        if (isNumeric(c) || ischanese(piece)) {      //若为数字或中文则需要将下次链接判定，保证不会达到无限大
                            // Clearing pingying means a letter that follows this character takes
                            // the single-letter check, not the pinyin-run path.
                            pingying = "";
                            // A digit or Chinese character needs data[num], so the loop stops once
                            // num reaches the end or holds the value isbreak leaves.
                            if (num >= dataSize) {
                                isbreak();
                                break;
                            }
                            if (num > 0 && isContine) {
                                if (data.substring(num, num + 1).equals(piece)) {
                                    //有效继续
                                    iscontinu(num + 1);     //检查下一位
                                } else {
                                    // isRight was cleared at the top of the loop and nothing here
                                    // sets it, so a mismatch always ends the match.
                                    if (!isRight) {
                                        isbreak();
                                    }
                                    isRight = false;
                                }
                            } else {
                                // There is no earlier match to continue from, so the first equal
                                // character in data is taken and num points just past it; '2' in
                                // "x2ab" gives num = 2.
                                for (int j = 0; j < dataSize; j++) {
                                    if (data.substring(j, j + 1).equals(piece)) {
                                        iscontinu(j + 1);
                                        break;
                                    }
                                }
                                if (!isRight) {
                                    isbreak();
                                }
                                isRight = false;
                            }
                        } else if (isLetter(piece)) {      //若是字母
                            if (i > 0) {
                                // This allows num == dataSize; in the single-letter path such a
                                // letter then fails the num < dataSize test.
                                if (num > dataSize) {
                                    isbreak();
                                    break;
                                }
                                // A letter after another letter is checked at num, as the
                                // first letter after a digit or character is.
                                if (!isLetter(key.substring(i - 1, i)) && !pingying.equals("")) {
                                    // Reached only when the previous key character was neither a
                                    // letter, a digit nor a Chinese character and pingying still
                                    // holds letters. The run is compared with as many data
                                    // characters from num as pingying has letters, and success
                                    // advances num by that count.
                                    pingying = pingying + key.substring(i, i + 1);
                                    String aa = "";
                                    String shuzu;
                                    if (dataSize < num + pingying.length()) {
                                        shuzu = Trans2PinYin.trans2PinYin(data.substring(num));
                                    } else {
                                        shuzu = Trans2PinYin.trans2PinYin(
                                                data.substring(num, num + pingying.length()));
                                        // aa gets one character per letter of pingying, each the
                                        // first character of the converted prefix starting at num.
                                        for (int k = 0; k < pingying.length(); k++) {
                                            String initel = Trans2PinYin.trans2PinYin(
                                                    data.substring(num, num + k + 1))
                                                    .substring(0, 1);
                                            aa = aa + initel;
                                        }
                                    }
                                    if (shuzu.contains(piece) || aa.equals(piece)) {
                                        iscontinu(num + pingying.length());
                                    } else {
                                        isbreak();
                                        break;
                                    }
                                } else {
                                    pingying = piece;
                                    if (num > 0 && num < dataSize && isContine) {
                                        String shuzu;
                                        // A non-letter data character is compared by its
                                        // upper-cased initial, so only an upper-case key letter
                                        // can match it; a data letter must equal the key letter
                                        // exactly, case included.
                                        if (!isLetter(data.substring(num, num + 1))) {
                                            shuzu = Trans2PinYin.trans2PinYin(data.substring(num, num + 1))
                                                    .substring(0, 1)
                                                    .toUpperCase();
                                            if (shuzu.equals(piece)) {
                                                iscontinu(num + 1);
                                            } else {
                                                if (!isRight) {
                                                    isbreak();
                                                }
                                                isRight = false;
                                            }
                                        } else {
                                            if (data.substring(num, num + 1).equals(piece)) {
                                                iscontinu(num + 1);
                                            } else {
                                                if (!isRight) {
                                                    isbreak();
                                                }
                                                isRight = false;
                                            }
                                        }
                                    } else {
                                        //有效范围到达设定值，退出
                                        isbreak();
                                    }
                                }
                            } else {
                                pingying = piece;
                                // The scan does not stop at a match, so num ends after the last
                                // match. For data "aba" and key letter 'a', num becomes 1 and then
                                // 3, which equals dataSize, so a following key letter fails the
                                // num < dataSize test.
                                for (int j = 0; j < dataSize; j++) {
                                    if (isLetter(data.substring(j, j + 1))) {
                                        if (data.substring(j, j + 1).equals(piece)) {
                                            iscontinu(j + 1);
                                        }
                                    } else {
                                        String shuzu = Trans2PinYin.trans2PinYin(data.substring(j, j + 1))
                                                .substring(0, 1)
                                                .toUpperCase();
                                        if (shuzu.equals(piece)) {
                                            iscontinu(j + 1);
                                        }
                                    }
                                }
                                if (!isRight) {
                                    isbreak();
                                }
                                isRight = false;
                            }
                        } else {      //若都不是那就不可能
                            // Any other key character ends the match, but the loop goes on until a
                            // range check stops it.
                            isbreak();
                        }
                    }
                }
                if (isContine) {    //流程有效完后
                    ISSEARCH = true;
                } else {
                    ISSEARCH = false;
                }
            }
            return ISSEARCH;
        }
    }

    private boolean isContine = true;    // 判断是否需要继续向下进行判断
    private boolean isRight = false;
    int num = -1;                    //原始字符比对时的进度标志位
    public String pingying = "";    //截取的拼音字符串，以做到关键字互不干扰

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones, which then
     * take the digit path in searchingInclud.
     */
    public boolean isNumeric(char c) {
        /**         * 判断是否为数字         * @param c         * @return         */
        return Character.isDigit(c);
    }

    /**
     * Looks only at the first character and accepts ASCII A-Z (65-90) and a-z (97-122); an empty
     * string throws StringIndexOutOfBoundsException.
     */
    public boolean isLetter(String str) {
        /**         * 判断是否为英文字符         * @param str         * @return         */
        boolean fla = false;
        char c = str.charAt(0);
        int i = (int) c;
        if ((i >= 65) && (i <= 90) || (i >= 97) && (i <= 122)) {
            fla = true;
        }
        return fla;
    }

    /**
     * Each character is tested by its GBK bytes. One qualifying character is enough.
     */
    public boolean ischanese(String str) {
        boolean flag = false;
        byte[] bytes;
        char[] tempchar = new char[str.length()]; //将字符串转为字符数组
        tempchar = str.toCharArray();
        for (int i = 0; i < tempchar.length; i++) {
            String string = "" + tempchar[i];
            bytes = string.getBytes(Charset.forName("GBK"));
            if (bytes.length == 2) {
                int[] ints = new int[2];
                ints[0] = bytes[0] & 0xff;
                ints[1] = bytes[1] & 0xff;
                // Accepts any character whose GBK form is two bytes, with a lead byte of 0x81-0xFE
                // and a trail byte of 0x40-0xFE.
                if (ints[0] >= 0x81 && ints[0] <= 0xFE && ints[1] >= 0x40 && ints[1] <= 0xFE) {
                    flag = true;
                    return flag;
                }
            }
        }
        return flag;
    }

    /**
     * The next key character must match at numbers, and isRight tells the search loop not to end
     * the match.
     */
    public void iscontinu(int numbers) {
        num = numbers;
        isContine = true;
        isRight = true;
    }

    /**
     * num is pushed to 1111, beyond the data length the range checks compare it with, so the loop
     * stops at the next digit, Chinese character or letter.
     */
    public void isbreak() {
        num = 1111;
        isContine = false;
    }
}
