package wksc.com.digitalcampus.teachers.modul;

/**
 * A receipt to a notice: who sent it, when (epoch milliseconds) and its text.
 */
public class Receipt {
    private String receiver;
    private boolean receipt;
    private String receiptContent;
    private long sendTime;

    public String getReceiver() {
        return receiver;
    }

    public boolean isReceipt() {
        return receipt;
    }

    public String getReceiptContent() {
        return receiptContent;
    }

    public long getSendTime() {
        return sendTime;
    }
}
