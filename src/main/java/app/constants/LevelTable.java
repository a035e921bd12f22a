/*
 * Builds a 5 by 23 table of percentage steps. Each private array holds five values, one per step,
 * and LEVELS transposes them so row i lists the i-th value of every array in order from A to W.
 * Most arrays rise from 20 to 85; the rest stay at 50 at every step.
 */
package app.constants;

public class LevelTable {
    /**
     * Ascending five-step values, shared by most arrays below.
     */
    private static final int[] levelA = {20, 35, 50, 70, 85};

    private static final int[] levelB = {20, 35, 50, 70, 85};

    private static final int[] levelC = {20, 35, 50, 70, 85};

    private static final int[] levelD = {20, 35, 50, 70, 85};

    private static final int[] levelE = {20, 35, 50, 70, 85};

    private static final int[] levelF = {20, 35, 50, 70, 85};

    private static final int[] levelG = {20, 35, 50, 70, 85};

    private static final int[] levelH = {20, 35, 50, 70, 85};

    /**
     * Flat array: its column in LEVELS reads 50 whatever step is used.
     */
    private static final int[] levelI = {50, 50, 50, 50, 50};

    private static final int[] levelJ = {20, 35, 50, 70, 85};

    private static final int[] levelK = {20, 35, 50, 70, 85};

    private static final int[] levelL = {20, 35, 50, 70, 85};

    private static final int[] levelM = {50, 50, 50, 50, 50};

    private static final int[] levelN = {50, 50, 50, 50, 50};

    private static final int[] levelO = {50, 50, 50, 50, 50};

    private static final int[] levelP = {50, 50, 50, 50, 50};

    private static final int[] levelQ = {50, 50, 50, 50, 50};

    private static final int[] levelR = {50, 50, 50, 50, 50};

    private static final int[] levelS = {20, 35, 50, 70, 85};

    private static final int[] levelT = {20, 35, 50, 70, 85};

    private static final int[] levelU = {20, 35, 50, 70, 85};

    private static final int[] levelV = {20, 35, 50, 70, 85};

    private static final int[] levelW = {20, 35, 50, 70, 85};

    /**
     * Indexed as LEVELS[step][column] with step 0 to 4 and column 0 to 22; LEVELS[4][0] is
     * levelA[4], 85, and LEVELS[0][8] is levelI[0], 50. The rows hold int values, so changing a
     * private array later would not change LEVELS.
     */
    public static final int[][] LEVELS = new int[][]{
            {levelA[0], levelB[0], levelC[0], levelD[0], levelE[0], levelF[0], levelG[0], levelH[0], levelI[0], levelJ[0], levelK[0], levelL[0], levelM[0], levelN[0], levelO[0], levelP[0], levelQ[0], levelR[0], levelS[0], levelT[0], levelU[0], levelV[0], levelW[0]},
            {levelA[1], levelB[1], levelC[1], levelD[1], levelE[1], levelF[1], levelG[1], levelH[1], levelI[1], levelJ[1], levelK[1], levelL[1], levelM[1], levelN[1], levelO[1], levelP[1], levelQ[1], levelR[1], levelS[1], levelT[1], levelU[1], levelV[1], levelW[1]},
            {levelA[2], levelB[2], levelC[2], levelD[2], levelE[2], levelF[2], levelG[2], levelH[2], levelI[2], levelJ[2], levelK[2], levelL[2], levelM[2], levelN[2], levelO[2], levelP[2], levelQ[2], levelR[2], levelS[2], levelT[2], levelU[2], levelV[2], levelW[2]},
            {levelA[3], levelB[3], levelC[3], levelD[3], levelE[3], levelF[3], levelG[3], levelH[3], levelI[3], levelJ[3], levelK[3], levelL[3], levelM[3], levelN[3], levelO[3], levelP[3], levelQ[3], levelR[3], levelS[3], levelT[3], levelU[3], levelV[3], levelW[3]},
            {levelA[4], levelB[4], levelC[4], levelD[4], levelE[4], levelF[4], levelG[4], levelH[4], levelI[4], levelJ[4], levelK[4], levelL[4], levelM[4], levelN[4], levelO[4], levelP[4], levelQ[4], levelR[4], levelS[4], levelT[4], levelU[4], levelV[4], levelW[4]},
    };
}
