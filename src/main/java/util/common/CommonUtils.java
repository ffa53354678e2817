/*
 * Time splitting and null-tolerant string equality; for example, 3725 seconds splits into {5, 2,
 * 1}.
 */
package util.common;

public class CommonUtils {

    public static int[] splitSeconds(int totalSeconds){
        int seconds = totalSeconds % 60;
        int totalMinute = totalSeconds / 60;
        int minute = totalMinute % 60;
        int hour = totalMinute / 60;

        return new int[]{seconds,minute,hour};
    }

    public static boolean equalsSafe(String text1,String text2){
        boolean needCompare=true;
        if(text1==text2){
            needCompare=false;
        }else if(text1==null){
            needCompare=false;
        }
        // Same reference or a null first string compares by reference, so two nulls are equal and
        // null against text is false.
        return  !needCompare?text1==text2:text1.equals(text2);
    }
}
