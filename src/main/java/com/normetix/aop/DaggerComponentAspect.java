package com.normetix.aop;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.view.BaseView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

import java.lang.reflect.Method;

/**
 * Before a method marked with InjectComponent runs, injects its object through the Dagger component
 * of that name. "XyzComponent" is com.normetix.business.xyz.injection.XyzComponent (the module's
 * package is the name in lower case), built by Dagger as DaggerXyzComponent from the AppComponent and
 * the object's BaseModule.
 */
@Aspect
public class DaggerComponentAspect {
    private static final DaggerComponentAspect INSTANCE = new DaggerComponentAspect();

    public static DaggerComponentAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    @Before("execution(@com.normetix.annotation.aspect.InjectComponent * *(..)) && @annotation(injectComponent)")
    public void afterJoinPoint(JoinPoint joinPoint, InjectComponent injectComponent) {
        Object target = joinPoint.getThis();
        String name = injectComponent.value();
        String pkg = "com.normetix.business." + name.substring(0, name.length() - "Component".length()).toLowerCase() + ".injection.";
        try {
            Class<?> componentType = Class.forName(pkg + name);
            Object builder = Class.forName(pkg + "Dagger" + name).getMethod("builder").invoke(null);
            builder.getClass().getMethod("appComponent", AppComponent.class).invoke(builder, NormetixApp.getAppComponent());
            builder.getClass().getMethod("baseModule", BaseModule.class).invoke(builder, ((BaseView) target).getBaseModule());
            Object component = builder.getClass().getMethod("build").invoke(builder);
            injectMethod(componentType, target.getClass()).invoke(component, target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inject " + target.getClass().getName() + " through " + name, e);
        }
    }

    /**
     * The component's inject method whose parameter is the nearest type of the target.
     */
    private static Method injectMethod(Class<?> componentType, Class<?> targetType) throws NoSuchMethodException {
        for (Class<?> type = targetType; type != null; type = type.getSuperclass()) {
            for (Method method : componentType.getMethods()) {
                if (method.getName().equals("inject") && method.getParameterCount() == 1
                        && method.getParameterTypes()[0] == type) {
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(componentType.getName() + ".inject(" + targetType.getName() + ")");
    }
}
