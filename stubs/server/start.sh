#!/usr/bin/env bash
# Starts the stand-in servers unless they already run: the app's server (app_server.py, 127.0.0.1:8765)
# and WeChat's OAuth server (wx_oauth.py, 127.0.0.1:443, with a certificate for api.weixin.qq.com that
# the JVM trusts through the trust store made here; stubs/server/hosts maps the host name).
set -e
cd "$(dirname "$0")/../.."
dir=/tmp/newsweethome-stubs
mkdir -p $dir
up() { (exec 3<>/dev/tcp/127.0.0.1/$1) 2>/dev/null; }
if [ ! -f $dir/truststore.p12 ]; then
  if up 443; then echo "port 443 is taken by a server without our certificate" >&2; exit 1; fi
  openssl req -x509 -newkey rsa:2048 -nodes -keyout $dir/wx-key.pem -out $dir/wx-cert.pem -days 3650 \
    -subj /CN=api.weixin.qq.com -addext subjectAltName=DNS:api.weixin.qq.com 2>/dev/null
  keytool -importcert -noprompt -alias wx -file $dir/wx-cert.pem -keystore $dir/truststore.p12 \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
up 8765 || { nohup python3 stubs/server/app_server.py $dir < /dev/null >> $dir/app_server.log 2>&1 & }
up 443 || { nohup python3 stubs/server/wx_oauth.py $dir/wx-cert.pem $dir/wx-key.pem < /dev/null >> $dir/wx_oauth.log 2>&1 & }
for i in $(seq 100); do up 8765 && up 443 && exit 0; sleep 0.1; done
echo "the stand-in servers did not start; see $dir/*.log" >&2
exit 1
