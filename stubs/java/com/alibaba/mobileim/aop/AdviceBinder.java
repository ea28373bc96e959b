// Stand-in for the IM SDK's AdviceBinder, written from this app's calls: remembers the class bound
// to each pointcut; the stand-in's screens make one with their own Pointcut.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class> sAdvices = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointCut, Class advice) {
        sAdvices.put(pointCut, advice);
    }

    /** A new instance of the bound class, made with its (Pointcut) constructor, or null. */
    public static Object getAdvice(PointCutEnum pointCut, Pointcut pointcut) {
        Class advice = sAdvices.get(pointCut);
        if (advice == null) {
            return null;
        }
        try {
            return advice.getConstructor(Pointcut.class).newInstance(pointcut);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
