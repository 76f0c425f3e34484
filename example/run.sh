#!/usr/bin/env bash
# Starts the WeChat API stand-in (stubs/) on 127.0.0.1:443 and the example application on :8080,
# with the WeChat hosts pointed at the stand-in and its certificate trusted. Ctrl-C stops both.
set -e
cd "$(dirname "$0")/.."
root=$PWD
cert=stubs/cert
mvn -B -q install -DskipTests
if [ ! -f $cert/truststore.p12 ]; then
  mkdir -p $cert
  keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api.weixin.qq.com" \
    -ext "SAN=dns:api.weixin.qq.com,dns:api2.weixin.qq.com,dns:sh.api.weixin.qq.com,dns:localhost" \
    -keystore $cert/stand-in.p12 -storetype PKCS12 -storepass changeit
  keytool -exportcert -alias stand-in -keystore $cert/stand-in.p12 -storepass changeit -file $cert/stand-in.crt
  keytool -importcert -noprompt -alias stand-in -file $cert/stand-in.crt -keystore $cert/truststore.p12 \
    -storetype PKCS12 -storepass changeit
fi
mvn -B -q -f stubs/pom.xml package -DskipTests
mvn -B -q -f example/pom.xml compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt

(cd stubs && exec java -jar target/wechat-api-stand-in-1.0.0-SNAPSHOT.jar) &
stub=$!
trap 'kill $stub $app 2>/dev/null' EXIT INT TERM
for i in $(seq 60); do
  curl -sk -o /dev/null https://127.0.0.1/cgi-bin/token && break
  kill -0 $stub 2>/dev/null || { echo "the stand-in did not start" >&2; exit 1; }
  sleep 1
done

java -Djdk.net.hosts.file=$root/stubs/hosts \
  -Djavax.net.ssl.trustStore=$root/$cert/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -cp example/target/classes:$(cat example/target/classpath.txt) demo.ExampleApplication &
app=$!
wait $app
