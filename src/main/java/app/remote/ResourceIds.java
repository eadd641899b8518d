/*
 * Holds public static int fields for resources. The first group has literal integer values, in
 * runs named by uppercase or lowercase letters with no suffix, a 0 suffix or a 1 suffix. The
 * second group copies constants from the generated R.string class when this class is initialized.
 * No field is final, so any code can reassign one and every later reader sees the new value. For
 * the same reason, none of these fields can be used as a switch case label.
 */
package app.remote;

import com.mivoza.josemauricio.remotecontrol.R;

public abstract class ResourceIds {
	/**
	 * Uppercase run A to Z, whose values ascend with the letters. Being plain literals, these
	 * values stay as written when the resource table is rebuilt; only the named fields further
	 * down follow R.
	 */
	public static int resourceIdA = 2131820737;
	public static int resourceIdB = 2131820738;
	public static int resourceIdC = 2131820739;
	public static int resourceIdD = 2131820740;
	public static int resourceIdE = 2131820741;
	public static int resourceIdF = 2131820742;
	public static int resourceIdG = 2131820743;
	public static int resourceIdH = 2131820744;
	public static int resourceIdI = 2131820745;
	public static int resourceIdJ = 2131820746;
	public static int resourceIdK = 2131820747;
	public static int resourceIdL = 2131820748;
	public static int resourceIdM = 2131820749;
	public static int resourceIdN = 2131820750;
	public static int resourceIdO = 2131820751;
	public static int resourceIdP = 2131820752;
	public static int resourceIdQ = 2131820753;
	public static int resourceIdR = 2131820754;
	public static int resourceIdS = 2131820755;
	public static int resourceIdT = 2131820756;
	public static int resourceIdU = 2131820757;
	public static int resourceIdV = 2131820758;
	public static int resourceIdW = 2131820761;
	public static int resourceIdX = 2131820766;
	public static int resourceIdY = 2131820767;
	public static int resourceIdZ = 2131820768;
	
	/**
	 * The uppercase 0 run starts one above lowerZ0's value and ends one below lowerA1's value, and
	 * it ascends throughout.
	 */
	public static int resourceIdA0 = 2131821011;
	public static int resourceIdB0 = 2131821013;
	public static int resourceIdC0 = 2131821014;
	public static int resourceIdD0 = 2131821015;
	public static int resourceIdE0 = 2131821017;
	public static int resourceIdF0 = 2131821029;
	public static int resourceIdG0 = 2131821031;
	public static int resourceIdH0 = 2131821035;
	public static int resourceIdI0 = 2131821036;
	public static int resourceIdJ0 = 2131821037;
	public static int resourceIdK0 = 2131821038;
	public static int resourceIdL0 = 2131821039;
	public static int resourceIdM0 = 2131821044;
	public static int resourceIdN0 = 2131821048;
	public static int resourceIdO0 = 2131821049;
	public static int resourceIdP0 = 2131821054;
	public static int resourceIdQ0 = 2131821071;
	public static int resourceIdR0 = 2131821072;
	public static int resourceIdS0 = 2131821073;
	public static int resourceIdT0 = 2131821074;
	public static int resourceIdU0 = 2131821080;
	public static int resourceIdV0 = 2131821081;
	public static int resourceIdW0 = 2131821086;
	public static int resourceIdX0 = 2131821097;
	public static int resourceIdY0 = 2131821098;
	public static int resourceIdZ0 = 2131821099;
	
	/**
	 * This run has only two fields, and they hold the largest literal values in the class.
	 */
	public static int resourceIdA1 = 2131821197;
	public static int resourceIdB1 = 2131821198;
	
	/**
	 * The lowercase runs hold the smallest literals. Sorted by value, the six literal runs
	 * interleave as lowercase, uppercase, lowercase 0, uppercase 0, lowercase 1, uppercase 1. Each
	 * run ascends with its letters, and no two of the 132 literal values are equal.
	 */
	public static int resourceIdLowerA = 2131820574;
	public static int resourceIdLowerB = 2131820584;
	public static int resourceIdLowerC = 2131820586;
	public static int resourceIdLowerD = 2131820587;
	public static int resourceIdLowerE = 2131820588;
	public static int resourceIdLowerF = 2131820589;
	public static int resourceIdLowerG = 2131820590;
	public static int resourceIdLowerH = 2131820629;
	public static int resourceIdLowerI = 2131820631;
	public static int resourceIdLowerJ = 2131820632;
	public static int resourceIdLowerK = 2131820633;
	public static int resourceIdLowerL = 2131820641;
	public static int resourceIdLowerM = 2131820642;
	public static int resourceIdLowerN = 2131820643;
	public static int resourceIdLowerO = 2131820644;
	public static int resourceIdLowerP = 2131820645;
	public static int resourceIdLowerQ = 2131820647;
	public static int resourceIdLowerR = 2131820649;
	public static int resourceIdLowerS = 2131820651;
	public static int resourceIdLowerT = 2131820653;
	public static int resourceIdLowerU = 2131820701;
	public static int resourceIdLowerV = 2131820702;
	public static int resourceIdLowerW = 2131820703;
	public static int resourceIdLowerX = 2131820729;
	public static int resourceIdLowerY = 2131820735;
	public static int resourceIdLowerZ = 2131820736;
	
	/**
	 * The lowercase 0 run starts above uppercase Z's value and ends one below uppercase A0's
	 * value.
	 */
	public static int resourceIdLowerA0 = 2131820890;
	public static int resourceIdLowerB0 = 2131820891;
	public static int resourceIdLowerC0 = 2131820897;
	public static int resourceIdLowerD0 = 2131820909;
	public static int resourceIdLowerE0 = 2131820913;
	public static int resourceIdLowerF0 = 2131820915;
	public static int resourceIdLowerG0 = 2131820921;
	public static int resourceIdLowerH0 = 2131820924;
	public static int resourceIdLowerI0 = 2131820926;
	public static int resourceIdLowerJ0 = 2131820930;
	public static int resourceIdLowerK0 = 2131820932;
	public static int resourceIdLowerL0 = 2131820934;
	public static int resourceIdLowerM0 = 2131820939;
	public static int resourceIdLowerN0 = 2131820941;
	public static int resourceIdLowerO0 = 2131820942;
	public static int resourceIdLowerP0 = 2131820943;
	public static int resourceIdLowerQ0 = 2131820964;
	public static int resourceIdLowerR0 = 2131820974;
	public static int resourceIdLowerS0 = 2131820975;
	public static int resourceIdLowerT0 = 2131820976;
	public static int resourceIdLowerU0 = 2131820981;
	public static int resourceIdLowerV0 = 2131820982;
	public static int resourceIdLowerW0 = 2131821007;
	public static int resourceIdLowerX0 = 2131821008;
	public static int resourceIdLowerY0 = 2131821009;
	public static int resourceIdLowerZ0 = 2131821010;
	
	/**
	 * The lowercase 1 run lies in value between uppercase Z0 and uppercase A1.
	 */
	public static int resourceIdLowerA1 = 2131821100;
	public static int resourceIdLowerB1 = 2131821101;
	public static int resourceIdLowerC1 = 2131821102;
	public static int resourceIdLowerD1 = 2131821103;
	public static int resourceIdLowerE1 = 2131821104;
	public static int resourceIdLowerF1 = 2131821110;
	public static int resourceIdLowerG1 = 2131821116;
	public static int resourceIdLowerH1 = 2131821119;
	public static int resourceIdLowerI1 = 2131821120;
	public static int resourceIdLowerJ1 = 2131821121;
	public static int resourceIdLowerK1 = 2131821122;
	public static int resourceIdLowerL1 = 2131821123;
	public static int resourceIdLowerM1 = 2131821130;
	public static int resourceIdLowerN1 = 2131821146;
	public static int resourceIdLowerO1 = 2131821155;
	public static int resourceIdLowerP1 = 2131821158;
	public static int resourceIdLowerQ1 = 2131821163;
	public static int resourceIdLowerR1 = 2131821164;
	public static int resourceIdLowerS1 = 2131821165;
	public static int resourceIdLowerT1 = 2131821166;
	public static int resourceIdLowerU1 = 2131821167;
	public static int resourceIdLowerV1 = 2131821168;
	public static int resourceIdLowerW1 = 2131821169;
	public static int resourceIdLowerX1 = 2131821170;
	public static int resourceIdLowerY1 = 2131821171;
	public static int resourceIdLowerZ1 = 2131821194;

    /** Named resources that the code reads. */
    public static int activeStatus = R.string.activeStatus;
    /**
     * Each initializer reads an R.string constant, so renaming or removing that string resource
     * breaks compilation here. The fields are kept sorted by character code, which is why
     * adUnitSecondary comes before addDevicePrefix.
     */
    public static int activityGroupName = R.string.activityGroupName;
    public static int adManagerPrimaryUnitId = R.string.adManagerPrimaryUnitId;
    public static int adManagerSecondaryUnitId = R.string.adManagerSecondaryUnitId;
    public static int adUnitBackup = R.string.adUnitBackup;
    public static int adUnitPrimary = R.string.adUnitPrimary;
    public static int adUnitSecondary = R.string.adUnitSecondary;
    public static int addDevicePrefix = R.string.addDevicePrefix;
    public static int alertTitle = R.string.alertTitle;
    public static int altControlsPath = R.string.altControlsPath;
    public static int bannerAdUnit = R.string.bannerAdUnit;
    public static int cancelLabel = R.string.cancelLabel;
    public static int channelTwoLabel = R.string.channelTwoLabel;
    public static int confirmLabel = R.string.confirmLabel;
    public static int connectionError = R.string.connectionError;
    public static int controlsPath = R.string.controlsPath;
    public static int deviceAutomation = R.string.deviceAutomation;
    public static int deviceAux = R.string.deviceAux;
    public static int deviceAvSystem = R.string.deviceAvSystem;
    public static int deviceBluRay = R.string.deviceBluRay;
    public static int deviceCamera = R.string.deviceCamera;
    public static int deviceCarSystem = R.string.deviceCarSystem;
    public static int deviceClimateControl = R.string.deviceClimateControl;
    public static int deviceDvd = R.string.deviceDvd;
    public static int deviceDvr = R.string.deviceDvr;
    public static int deviceGame = R.string.deviceGame;
    public static int deviceHomeTheater = R.string.deviceHomeTheater;
    public static int deviceIpod = R.string.deviceIpod;
    public static int deviceLaserDisc = R.string.deviceLaserDisc;
    public static int deviceLed = R.string.deviceLed;
    public static int deviceMediaManager = R.string.deviceMediaManager;
    public static int deviceMultizoneSystem = R.string.deviceMultizoneSystem;
    public static int deviceNone = R.string.deviceNone;
    public static int devicePrefix = R.string.devicePrefix;
    public static int deviceProjector = R.string.deviceProjector;
    public static int deviceReceiver = R.string.deviceReceiver;
    public static int deviceSoundbar = R.string.deviceSoundbar;
    public static int deviceSubwoofer = R.string.deviceSubwoofer;
    public static int deviceSwitcher = R.string.deviceSwitcher;
    public static int deviceTv = R.string.deviceTv;
    /**
     * Because of the character-code sorting, deviceType10 to deviceType14 come before deviceType2.
     */
    public static int deviceType1 = R.string.deviceType1;
    public static int deviceType10 = R.string.deviceType10;
    public static int deviceType11 = R.string.deviceType11;
    public static int deviceType12 = R.string.deviceType12;
    public static int deviceType13 = R.string.deviceType13;
    public static int deviceType14 = R.string.deviceType14;
    public static int deviceType2 = R.string.deviceType2;
    public static int deviceType3 = R.string.deviceType3;
    public static int deviceType4 = R.string.deviceType4;
    public static int deviceType5 = R.string.deviceType5;
    public static int deviceType6 = R.string.deviceType6;
    public static int deviceType7 = R.string.deviceType7;
    public static int deviceType8 = R.string.deviceType8;
    public static int deviceType9 = R.string.deviceType9;
    public static int deviceTypeBroadcast = R.string.deviceTypeBroadcast;
    public static int didItWork = R.string.didItWork;
    public static int endOfListMessage = R.string.endOfListMessage;
    public static int endOfListTitle = R.string.endOfListTitle;
    public static int exit = R.string.exit;
    public static int groupsTitle = R.string.groupsTitle;
    public static int historyTitle = R.string.historyTitle;
    /**
     * Each of the homeTheater, stb and tv prefixes has the same three input keys, numbered 36, 37
     * and 38.
     */
    public static int homeTheaterInputKey36 = R.string.homeTheaterInputKey36;
    public static int homeTheaterInputKey37 = R.string.homeTheaterInputKey37;
    public static int homeTheaterInputKey38 = R.string.homeTheaterInputKey38;
    public static int homeTheaterLabel = R.string.homeTheaterLabel;
    public static int inactiveStatus = R.string.inactiveStatus;
    public static int infoAssetName = R.string.infoAssetName;
    public static int infraredName = R.string.infraredName;
    public static int infraredUnavailableName = R.string.infraredUnavailableName;
    public static int irUnavailableMessage = R.string.irUnavailableMessage;
    public static int labelsTitle = R.string.labelsTitle;
    public static int linkUrl = R.string.linkUrl;
    public static int loading = R.string.loading;
    public static int loadingMessage = R.string.loadingMessage;
    public static int missingDevicePrefix = R.string.missingDevicePrefix;
    public static int next = R.string.next;
    public static int no = R.string.no;
    public static int noCommandMessage = R.string.noCommandMessage;
    public static int noControlsFound = R.string.noControlsFound;
    public static int noInputOption = R.string.noInputOption;
    public static int noIrEmitter = R.string.noIrEmitter;
    public static int noIrEmitterHint = R.string.noIrEmitterHint;
    public static int noPowerKeyPrefix = R.string.noPowerKeyPrefix;
    public static int noStatistics = R.string.noStatistics;
    public static int openFailed = R.string.openFailed;
    public static int prefsName = R.string.prefsName;
    public static int pressTestButton = R.string.pressTestButton;
    public static int productsTitle = R.string.productsTitle;
    public static int promoMessage = R.string.promoMessage;
    public static int promoTitle = R.string.promoTitle;
    public static int rankLabel = R.string.rankLabel;
    public static int rateLater = R.string.rateLater;
    public static int rateNow = R.string.rateNow;
    public static int rateTitle = R.string.rateTitle;
    public static int regionLabel = R.string.regionLabel;
    public static int resetMessage = R.string.resetMessage;
    public static int restart = R.string.restart;
    public static int retry = R.string.retry;
    public static int secondGroupLabel = R.string.secondGroupLabel;
    public static int selectDeviceNote = R.string.selectDeviceNote;
    public static int selectDevicePrefix = R.string.selectDevicePrefix;
    public static int sendingMessage = R.string.sendingMessage;
    public static int splashAdUnitId = R.string.splashAdUnitId;
    public static int stbInputKey36 = R.string.stbInputKey36;
    public static int stbInputKey37 = R.string.stbInputKey37;
    public static int stbInputKey38 = R.string.stbInputKey38;
    public static int stbLabel = R.string.stbLabel;
    public static int threeDeviceActivityName = R.string.threeDeviceActivityName;
    public static int tvInputKey36 = R.string.tvInputKey36;
    public static int tvInputKey37 = R.string.tvInputKey37;
    public static int tvInputKey38 = R.string.tvInputKey38;
    public static int tvLabel = R.string.tvLabel;
    public static int twoDeviceActivityName = R.string.twoDeviceActivityName;
    public static int welcomeHtml = R.string.welcomeHtml;
    public static int welcomeSubtitle = R.string.welcomeSubtitle;
    public static int welcomeTitle = R.string.welcomeTitle;
    public static int yes = R.string.yes;
}
