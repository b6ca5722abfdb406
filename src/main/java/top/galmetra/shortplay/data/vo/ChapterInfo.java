/*
 * Adds fee, sort order, species, unlock and checked state to ChapterIntroduction, plus a back
 * reference to its BookIntroduction. isLocked derives the locked state from the fee and unlock
 * fields.
 */
package top.galmetra.shortplay.data.vo;

public class ChapterInfo extends ChapterIntroduction {
    private long feeStatus;
    private long sort;
    private long species;
    private boolean unLockStatus;
    /**
     * Starts false and changes only through setIsChecked.
     */
    private boolean isChecked = false;
    private BookIntroduction book;

    public long getFeeStatus() {
        return feeStatus;
    }

    public void setFeeStatus(long value) {
        this.feeStatus = value;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long value) {
        this.sort = value;
    }

    public long getSpecies() {
        return species;
    }

    public void setSpecies(long value) {
        this.species = value;
    }

    public boolean getUnLockStatus() {
        return unLockStatus;
    }

    public void setUnLockStatus(boolean value) {
        this.unLockStatus = value;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean value) {
        this.isChecked = value;
    }

    /**
     * Locked only when feeStatus is exactly 1 and the chapter has not been unlocked. Example:
     * feeStatus 1 with unLockStatus true gives false, and feeStatus 0 gives false whatever the
     * unlock state.
     */
    public boolean isLocked(){
        return feeStatus == 1 && !getUnLockStatus();
    }

    public void setBook(BookIntroduction book) {
        this.book = book;
    }

    public BookIntroduction getBook() {
        return book;
    }
}
