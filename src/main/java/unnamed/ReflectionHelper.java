/*
 * A reflection factory: the four adapt methods return their argument unchanged under a wider type,
 * two create methods build class references, and describeInterface renders a function's first
 * generic interface as text, which describeLambda reuses.
 */
package unnamed;

public class ReflectionHelper {

    public Decoder adaptFunction(FunctionDecoder functionDecoder) {
        return functionDecoder;
    }

    public ClassRef createClassKey(Class clazz) {
        return new ClassRefImpl(clazz);
    }

    public NamedClassRef createNamedKey(Class clazz, String str) {
        return new ReflectionClassRef(clazz, str);
    }

    public PropertyRef adaptProperty(PropertyRefImpl propertyRef) {
        return propertyRef;
    }

    public MutablePropertyRef adaptMutableProperty(MutablePropertyRefImpl mutablePropertyRef) {
        return mutablePropertyRef;
    }

    public LocalVariableRef adaptLocalVariable(LocalVariableRefImpl localVariableRef) {
        return localVariableRef;
    }

    public String describeInterface(FunctionBase function) {
        // Drops the "kotlin.jvm.functions." package prefix when present
        String stringBuilder = function.getClass().getGenericInterfaces()[0].toString();
        return stringBuilder.startsWith("kotlin.jvm.functions.") ? stringBuilder.substring(21) : stringBuilder;
    }

    public String describeLambda(LambdaBase lambdaBase) {
        return describeInterface(lambdaBase);
    }
}
