/*
 * Lazily created single instance that hands out analysers by type code. getAnalyser builds a new
 * analyser on every call, so no state, such as an ActivityPageAnalyser's start time, is shared
 * between callers. Its Object result must be cast to the class matching the code. A code other
 * than the four constants returns an IAnalyser whose commit does nothing.
 */
package com.zenromex.mobile.newhome.analyse;

public class MaxAnalyserService
{
    private static MaxAnalyserService instance;

    public final static int ANALYSE_TYPE_USER_BEHAVIOR = 0;
    public final static int ANALYSE_TYPE_ACTIVITY_PAGE = 1;
    public final static int ANALYSE_TYPE_DATA = 2;
    public final static int ANALYSE_TYPE_USER_VISIT = 3;


    public static MaxAnalyserService getInstance()
    {
        if(instance == null)
            instance = new MaxAnalyserService();
        return instance;
    }

    private MaxAnalyserService()
    {

    }

    /**
     * ANALYSE_TYPE_DATA, which is 2, yields a DataAnalyser, while 7 yields the no-op analyser;
     * only that fallback implements IAnalyser.
     */
    public Object getAnalyser(int analyserType)
    {
        switch(analyserType)
        {
            case ANALYSE_TYPE_USER_BEHAVIOR:
                return createAUseBehavoirAnalyser();
            case ANALYSE_TYPE_ACTIVITY_PAGE:
                return createActivityPageAnalyser();
            case ANALYSE_TYPE_DATA:
                return createDataAnalyser();
            case ANALYSE_TYPE_USER_VISIT:
                return createVisitBehaviorAnalyser();
            default:
                return createEmptyAnalyser();
        }
    }

    private IAnalyser createEmptyAnalyser()
    {
        return new IAnalyser()
        {
            @Override
            public void commit(String url, IAnalyseParam iAnalyseParam)
            {
                return;
            }
        };
    }

    private VisitBehaviorAnalyser createVisitBehaviorAnalyser()
    {
        return new VisitBehaviorAnalyser();
    }

    private DataAnalyser createDataAnalyser()
    {
        return new DataAnalyser();
    }

    private ActivityPageAnalyser createActivityPageAnalyser()
    {
        return new ActivityPageAnalyser();
    }

    private UserBehaviorAnalyser createAUseBehavoirAnalyser()
    {
        return new UserBehaviorAnalyser();
    }
}
